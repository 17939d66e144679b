package gourmet;

import org.apache.struts.action.ActionForm;

/**
 * A form for input for posting a message
 * 
 */
public final class PostMessageForm extends ActionForm
{
    /**
     * the name of the shop to which a message is posted
     */
    private String shopName;
    
    /**
     * the name of the critic to which a message is posted
     */
    private String criticName;
    
    /**
     * the contents of the message
     */
    private String messageBody;
    
    /**
     * Set the name of the shop to which a message is posted
     * @param name the name of the shop
     */
    public void setShopName(String name)
    {
        // Struts fills this form by reflection, so each setter and getter name must match its
        // request parameter name, such as "shopName"; renaming one leaves that field unset. Values
        // are stored exactly as given, with no trimming or checks.
        shopName = name;
    }
    
    /**
     * Returns the name of the shop to which a message is posted.
     * @return the name of the shop
     */
    public String getShopName()
    {
        return shopName;
    }
    /**
     * Sets the name of the critic to which a message is posted.
     * @param name the name of the critic
     */
    public void setCriticName(String name)
    {
        criticName = name;
    }
    
    /**
     * Returns the name of the critic to which a message is posted.
     * @return the name of the critic
     */
    public String getCriticName()
    {
        return criticName;
    }
    
    /**
     * Sets the contetnts of the message.
     * @param body the contents of the message
     */
    public void setMessageBody(String body)
    {
        messageBody = body;
    }
    
    /**
     * Returns the contents of the message.
     * @return the contents of the message
     */
    public String getMessageBody()
    {
        // A missing parameter leaves this null; an empty one yields an empty string.
        return messageBody;
    }
}
