/*
 * Records a submitted review by putting its form object at the front of a list shared across the
 * whole application in the servlet context, creating that list on the first post. It then forwards
 * to the "success" mapping.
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

public final class PostMessageAction extends Action {

    public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {
        ServletContext ctx = getServlet().getServletContext();
        // Holding the context lock across the null check, the creation and the insertion stops two
        // simultaneous posts from each creating a list and losing one review.
        synchronized (ctx) {
            LinkedList messages = (LinkedList) ctx.getAttribute("gourmet.messages");
        
            if (messages == null) {
                messages = new LinkedList();
                ctx.setAttribute("gourmet.messages", messages);
            }
            messages.addFirst(form); //新しい口コミが一番上になるように
        }
        
        return mapping.findForward("success");
    }
}
