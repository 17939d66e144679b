/*
 * Runs at filter startup to configure Simper. It binds Simper to the Struts data source and
 * registers "message_table", keyed on "id" with IDs from "next_id_table". It also registers the
 * "all" query that InitAction loads.
 */
package gourmet;

import javax.servlet.FilterConfig;
import javax.sql.DataSource;

import org.netmeme.simper.IInit;
import org.netmeme.simper.Simper;
import org.netmeme.simper.strategies.PKGenIDTable;

public class MySimperInit implements IInit {
    public MySimperInit () {
    }

    public void init (Simper s, FilterConfig f) {
        try {
            s.registerDataSource ((DataSource)f.getServletContext().
                                  getAttribute ("org.apache.struts.action.DATA_SOURCE"));
            
            s.registerTable("message_table", "id", null,
                            new PKGenIDTable("next_id_table"));

            s.registerQuery("message_table", "all", null, "id DESC", true);
        }
        catch (Exception e) {
            // An exception is printed and swallowed, so any registration after the failing step is
            // skipped.
            e.printStackTrace ();
        }
    }
}
