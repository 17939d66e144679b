/*
 * Form bean for one gourmet message: shop name, poster name and message body. Each setter
 * re-decodes its argument through Latin2SJIS before storing it, so the getters return text rebuilt
 * from Shift_JIS bytes. validate then adds one "errors.required" error, keyed by field name, for
 * each field that is null or empty.
 */
package gourmet;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

/** 
 * Form bean for posting a message
 */
public final class PostMessageForm extends ActionForm {
    private String shopName = null;
    private String criticName=null;
    private String messageBody=null;
    
    /* jsp から文字列をセット・ゲットするためのメソッドです */
    /** 店の名前 */
    public void setShopName(String shopName) {
        this.shopName = Latin2SJIS(shopName);
    }
    /** 店の名前 */
    public String getShopName() {
        return shopName;
    }

    /** 投稿者氏名 */
    public void setCriticName(String criticName) {
        this.criticName = Latin2SJIS(criticName);
    }
    /** 投稿者氏名 */
    public String getCriticName() {
        return criticName;
    }
    /** メッセージ内容 */
    public void setMessageBody(String messageBody) {
        this.messageBody = Latin2SJIS(messageBody);
    }
    /** メッセージ内容 */
    public String getMessageBody() {
        return messageBody;
    }


    /** 
     * チェックをここに記述しますよ。
     * 
     * @param mapping The mapping used to select this instance 
     * @param request The servlet request we are processing 
     */
    
    public ActionErrors validate(
            ActionMapping mapping,
            HttpServletRequest request) {

        // An empty errors object means the form passed; each failing field adds its own entry.
        ActionErrors errors=new ActionErrors();

        /* null と 長さでわかるかなあ。 */
        if ((shopName==null)||(shopName.length()<1))
            errors.add("shopName",new ActionError("errors.required","お店の名前"));
        // The same null-or-empty test is applied to every field, since a null from a null setter
        // argument must also count as missing.
        if ((criticName==null)||(criticName.length()<1))
            errors.add("criticName",new ActionError("errors.required","投稿者氏名"));
        if ((messageBody==null)||(messageBody.length()<1))
            errors.add("messageBody",new ActionError("errors.required","メッセージ"));

        return errors;

    }


   /*************************************************************************/
    /*  utility routines*/

    /* ISO-8859-1 として読まれた文字列を Shift_JIS として読み直します */
    private String Latin2SJIS(String Latin) {
        try {
            // The Latin-1 chars are turned back into their raw bytes and read as Shift_JIS, so a
            // two-byte Japanese character seen as two Latin-1 chars becomes one char. A null
            // argument throws NullPointerException here.
            Latin = new String(Latin.getBytes("ISO-8859-1"), "Shift_JIS");
        } catch(Exception ee) {
            // On any failure, including null, the argument is returned unchanged, so a null stays
            // null for validate.
            ee.printStackTrace();
        }
        return Latin;
    }

}
