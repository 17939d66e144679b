/*
 * Sets up shared servlet-context state once: a fixed array of category options and a list of
 * messages loaded through the "simper" context attribute. A static flag, checked while the servlet
 * context is locked, keeps the setup to one run. The lock is the same one PostMessageAction takes.
 * Every call then forwards to "success".
 */
package gourmet;

import java.util.Collection;
import java.util.LinkedList;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.netmeme.simper.Simper;

public final class InitAction extends Action {
    /**
     * Static, so every instance in this class loader shares it. It is only read or written inside
     * the synchronized block.
     */
    static boolean doneInit = false;

    public ActionForward execute(ActionMapping mapping,
                                 ActionForm form,
                                 HttpServletRequest request,
                                 HttpServletResponse response) {
        // Locking the context object makes this setup and PostMessageAction's update of
        // "gourmet.messages" run one at a time.
        synchronized (getServlet().getServletContext ()) {
            if (!doneInit) {
                ServletContext sc = this.getServlet().getServletContext ();
            
                String[] categoryOptions =
                    new String[]{ "日本料理", "イタリア料理",
                                  "フランス料理", "洋菓子", "ラーメン" };
                sc.setAttribute("gourmet.categoryOptions", categoryOptions);
            
                LinkedList messages = new LinkedList ();
                // The list is stored before the load, so the attribute exists even if the query
                // below throws.
                sc.setAttribute("gourmet.messages", messages);

                Simper simper =
                    (Simper) getServlet().getServletContext().
                    getAttribute("simper");
            
                try {
                    // The "all" query is registered in MySimperInit with order "id DESC", so the
                    // list comes back newest first.
                    messages.addAll ((Collection) simper.find
                                     ("message_table", "all", null));
                }
                catch (Exception e) {
                    e.printStackTrace ();
                }
                // This is set even after a failed load, so the load is not retried and the list
                // stays as filled so far.
                doneInit = true;
            }
        }
        return (mapping.findForward("success"));
    }
}
