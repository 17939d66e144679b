/*
 * Stores five category labels in the servlet context under gourmet.categoryOptions the first time
 * this action runs, then forwards to success.
 */
package gourmet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public final class InitAction extends Action{

    /**
     * Static, so shared by all instances; once true, later calls skip the setup and reuse the
     * stored array.
     */
    static boolean doneInit = false;

	public ActionForward execute(ActionMapping mapping,
                                 ActionForm form,
                                 HttpServletRequest req,
                                 HttpServletResponse res){

      //初回実行時のみ行われる初期化処理
      if(!doneInit){
         getServlet().getServletContext().setAttribute(
                 "gourmet.categoryOptions",
                 new String[]{"日本料理", "イタリア料理",
                              "フランス料理",
                              "洋菓子", "ラーメン"});
         doneInit = true;
      }

      // The forward is returned whether or not setup ran.
      return mapping.findForward("success");
	}
}
