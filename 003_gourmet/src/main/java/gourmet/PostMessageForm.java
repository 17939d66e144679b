/*
 * Struts form bean for one restaurant review post. Its text setters re-decode each incoming value
 * from ISO-8859-1 bytes as Shift_JIS. validate flags required fields that are empty, and reset
 * restores the rating and smoking defaults before the form is repopulated.
 */
package gourmet;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public final class PostMessageForm extends ActionForm {

	private String shopName;
	private String criticName;
	private String messageBody;
	private String criticMail;
	private String category;
	private boolean allowedSmoking=false;
	private String rating="good";

	public void setShopName(String str) {
		shopName = Latin2SJIS(str);
	}
	public String getShopName() {
		return shopName;
	}

	public void setCriticName(String str) {
		criticName = Latin2SJIS(str);
	}
	public String getCriticName() {
		return criticName;
	}
	
	public void setMessageBody(String mess) {
		messageBody = Latin2SJIS(mess);
	}
	public String getMessageBody() {
		return messageBody;
	}

	public void setCriticMail(String mail) {
		// The mail value is kept as given, without re-decoding.
		criticMail = mail;
	}
	public String getCriticMail() {
		return criticMail;
	}
	
	public void setCategory(String str) {
		category = Latin2SJIS(str);
	}
	public String getCategory() {
		return category;
	}

	/**
	 * Because reset sets this back to false, an unchecked box, which sends no parameter, leaves it
	 * false.
	 */
	public void setAllowedSmoking(boolean flg) {
		allowedSmoking = flg;
	}
	public boolean getAllowedSmoking() {
		return allowedSmoking;
	}
	
	public void setRating(String str) {
		rating = str;
	}
	public String getRating() {
		return rating;
	}

	/**
	 * An empty ActionErrors lets the request pass; each error is keyed by its property.
	 */
	public ActionErrors validate(ActionMapping mapping, 
								 HttpServletRequest request){
		ActionErrors error = new ActionErrors();
		
		if (shopName==null || shopName.length()<1) {
			error.add("shopName",
					new ActionError("errors.required", "お店の名前"));
		}
		
		if (criticName==null || criticName.length()<1) {
			error.add("criticName",
					new ActionError("errors.required", "投稿者氏名"));
		}
		
		if (messageBody==null || messageBody.length()<1) {
			error.add("messageBody",
					new ActionError("errors.required", "メッセージ"));
		}
		
		return error;
	}
	
	// Re-decodes a parameter that was read as ISO-8859-1 into Shift_JIS text
	private String Latin2SJIS(String str) {
		try {
			// The two bytes of a Shift_JIS character arrive as two Latin-1 chars; getBytes
			// restores those bytes and the constructor decodes them as one character. A null input
			// throws and is caught, so null is returned.
			str = new String(str.getBytes("ISO-8859-1"), "Shift_JIS");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}
	
	public void reset(ActionMapping mapping, HttpServletRequest request) {
		rating = "good";
		allowedSmoking = false;
	}
}
