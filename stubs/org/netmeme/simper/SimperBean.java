/*
 * Simper の代用品（スタブ）。本物の org.netmeme.simper はどのレジストリにも
 * ないため、このプロジェクトが呼ぶメンバーだけを書き、H2 上で実際に動かす。
 */
package org.netmeme.simper;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import javax.sql.DataSource;

/** Simper.create で作られた一行。set でその行の列を書き換える */
public class SimperBean {
    private DataSource dataSource;
    private String table;
    private String pkColumn;
    private int id;

    SimperBean (DataSource dataSource, String table, String pkColumn, int id) {
        this.dataSource = dataSource;
        this.table = table;
        this.pkColumn = pkColumn;
        this.id = id;
    }

    public void set (String column, Object value) throws SQLException {
        Connection c = dataSource.getConnection ();
        try {
            PreparedStatement ps = c.prepareStatement
                ("UPDATE " + table + " SET " + column + " = ? WHERE "
                 + pkColumn + " = ?");
            ps.setObject (1, value);
            ps.setInt (2, id);
            ps.executeUpdate ();
        }
        finally {
            c.close ();
        }
    }
}
