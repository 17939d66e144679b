/*
 * Struts action that adds each posted message form to the front of a list shared by all requests
 * through the servlet context under "gourmet.messages", creating and registering that list on the
 * first post, then forwards to "success".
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

/**
 * 投稿されたメッセージを ServletContext のリストの先頭に追加します。
 */
public final class PostMessageAction extends Action{
    
    public ActionForward perform(ActionMapping mapping,
                                 ActionForm form,
                                 HttpServletRequest request,
                                 HttpServletResponse response) {
                                     
        ServletContext sc = getServlet().getServletContext();
        
        PostMessageForm postMessageForm=(PostMessageForm)form;
        
        // Locking the context makes the lookup, creation and insert one step among requests that
        // lock it, so two simultaneous first posts cannot each register a new list and lose one
        // message.
        synchronized (sc) {
            LinkedList messages = (LinkedList) sc.getAttribute("gourmet.messages");
            
            if (messages == null) {
                messages=new LinkedList();
                /* ServletContext に登録 */
                sc.setAttribute("gourmet.messages",messages);
            }
        
            // Newest first: the form object itself is stored, so readers of the list see the
            // form's getters.
            messages.addFirst(postMessageForm);
        }
        
        
        return mapping.findForward("success");

        
    }
    
}
