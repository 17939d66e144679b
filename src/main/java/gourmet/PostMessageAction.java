/*
 * Handles a posted review while holding the servlet-context lock. It puts the submitted form at
 * the front of the shared in-memory list, then creates a "message_table" bean through Simper and
 * copies each form field onto it. A Simper failure is only printed, so the list can hold a message
 * that was not stored. Every call forwards to "success".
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
import org.netmeme.simper.Simper;
import org.netmeme.simper.SimperBean;

public final class PostMessageAction extends Action {
    public ActionForward execute(ActionMapping mapping,
                                 ActionForm form,
                                 HttpServletRequest request,
                                 HttpServletResponse response) {
        ServletContext sc = this.getServlet().getServletContext ();
        
        PostMessageForm pform = (PostMessageForm)form;

        synchronized (sc) {
            LinkedList messages = (LinkedList)sc.getAttribute ("gourmet.messages");
            // This covers a post made before InitAction has run. InitAction's later first run
            // would replace this list with one loaded from the table.
            if (messages == null) {
                messages = new LinkedList ();
                sc.setAttribute ("gourmet.messages", messages);
            }

            // The form object itself is stored, not a copy. Adding at the front keeps newest
            // first, the same order as the "all" query.
            messages.addFirst (form);

            try {
                // If the "simper" attribute is absent, this call throws NullPointerException,
                // which the catch below prints.
                SimperBean bean = ((Simper) getServlet().getServletContext().
                                   getAttribute ("simper")).create ("message_table");

                bean.set ("shopName", pform.getShopName());
                bean.set ("criticName", pform.getCriticName());
                bean.set ("criticMail", pform.getCriticMail());
                bean.set ("category", pform.getCategory());
                // The boolean is stored as the text "true" or "false".
                bean.set ("allowedSmoking",
                          String.valueOf (pform.getAllowedSmoking()));
                bean.set ("rating", pform.getRating());
                bean.set ("messageBody", pform.getMessageBody());
            }
            catch (Exception e) {
                e.printStackTrace ();
            }
        }
        
        return (mapping.findForward("success"));
    }
}
