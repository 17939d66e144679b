/*
 * Collects each submitted form in one list kept in the servlet context under gourmet.messages,
 * newest first. Any code reading that attribute sees the same list. Each call adds the form and
 * then forwards to success.
 */
package gourmet;

import java.util.LinkedList;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public final class PostMessageAction extends Action{

	public ActionForward execute(ActionMapping mapping,
                                     ActionForm form,
                                     HttpServletRequest req,
                                     HttpServletResponse res){

       //サーブレットコンテキストの取得
       ServletContext servletContext = getServlet().getServletContext();

       // Locking the context makes the lookup, creation and add one step, so two first posts
       // cannot each create a list and lose a message.
       synchronized (servletContext) {
          //サーブレットコンテキスト上のmessages属性へのアクセス
          LinkedList messages = (LinkedList)servletContext.getAttribute(
                                        "gourmet.messages");

          // On the first post the attribute is absent, so an empty list is created and stored
          // before adding.
          if(messages == null){
             messages = new LinkedList();
             servletContext.setAttribute("gourmet.messages",
                                         messages);
          }

          //このフォームをリストに追加
          messages.addFirst(form);
       }

       return mapping.findForward("success");
	}
}
