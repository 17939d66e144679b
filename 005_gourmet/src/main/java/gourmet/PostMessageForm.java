/*
 * Form bean for one posted review, filled by Struts through its setters after reset has set the
 * defaults. The shop name, critic name, body and category pass through Latin2SJIS to recover
 * Japanese text, while mail, rating and the smoking flag are stored as received. The instance
 * itself is what PostMessageAction keeps in the shared list.
 */
package gourmet;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;
import org.apache.struts.validator.ValidatorForm;

public final class PostMessageForm extends ValidatorForm {
    private String shopName;        //店舗名
    private String criticName;      //投稿者名
    private String messageBody;     //口コミ本文
    private String criticMail;      //投稿者メールアドレス
    private String category;        //カテゴリー
    private boolean allowedSmoking; //禁煙/喫煙
    private String rating;           //評価

    public void setShopName(String shopName) {
        this.shopName = Latin2SJIS(shopName);
    }

    public String getShopName() {
        return shopName;
    }

    public void setCriticName(String criticName) {
        this.criticName = Latin2SJIS(criticName);
    }

    public String getCriticName() {
        return this.criticName;
    }

    public void setMessageBody(String messageBody) {
        this.messageBody = Latin2SJIS(messageBody);
    }

    public String getMessageBody() {
        return this.messageBody;
    }
    
  public void setCriticMail(String criticMail) {
        this.criticMail = criticMail ;
    }

    public String getCriticMail() {
        return this.criticMail;
    }

    public void setCategory(String category) {
        this.category = Latin2SJIS(category);
    }

    public String getCategory() {
        return category;
    }
    
    public void setAllowedSmoking(boolean allowedSmoking) {
        this.allowedSmoking = allowedSmoking;
    }

    public boolean getAllowedSmoking() {
        return allowedSmoking;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getRating() {
        return rating;
    }
    
    /**
     * The parameter arrives decoded as ISO-8859-1, which maps each byte to one char, so getBytes
     * recovers the original bytes and they are decoded again as Shift_JIS, turning each two-byte
     * Japanese character back into one char. On any exception, including a null value, the trace
     * is printed and the input is returned unchanged.
     */
    private String Latin2SJIS(String value)
    {
        try
        {
            byte b[] = value.getBytes("ISO-8859-1");
            value = new String(b, "Shift_JIS");
        } 
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return value;
    }
   
    /**
     * An unchecked checkbox sends no parameter, so clearing allowedSmoking here is what makes an
     * unchecked box read as false. A rating missing from the request stays "good".
     */
    public void reset(ActionMapping mapping, HttpServletRequest request) {
        rating = "good";
        allowedSmoking = false;
    }
}
