/*
 * Simper の代用品（スタブ）。本物の org.netmeme.simper はどのレジストリにも
 * ないため、このプロジェクトが呼ぶメンバーだけを書き、H2 上で実際に動かす。
 */
package org.netmeme.simper;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.apache.commons.beanutils.RowSetDynaClass;
import org.netmeme.simper.strategies.PKGenIDTable;

/** テーブルの行を Bean として作り、登録した問い合わせで読み出す */
public class Simper {
    private DataSource dataSource;
    private Map tables = new HashMap ();   // テーブル名 → {主キー列, ID 生成}
    private Map queries = new HashMap ();  // テーブル名/問い合わせ名 → {SQL, 複数行か}

    public void registerDataSource (DataSource dataSource) {
        this.dataSource = dataSource;
    }

    /** options は使わない（この掲示板では常に null） */
    public void registerTable (String table, String pkColumn, Object options,
                               PKGenIDTable idGen) {
        tables.put (table, new Object[]{ pkColumn, idGen });
    }

    /** where が null なら全行。many が真なら find は全行の List を返す */
    public void registerQuery (String table, String name, String where,
                               String orderBy, boolean many) {
        String sql = "SELECT * FROM " + table
            + (where == null ? "" : " WHERE " + where)
            + (orderBy == null ? "" : " ORDER BY " + orderBy);
        queries.put (table + "/" + name,
                     new Object[]{ sql, Boolean.valueOf (many) });
    }

    /** 一行を一つの DynaBean（列名がプロパティ名）として返す */
    public Object find (String table, String name, Object[] params)
        throws SQLException {
        Object[] query = (Object[]) queries.get (table + "/" + name);
        Connection c = dataSource.getConnection ();
        try {
            PreparedStatement ps = c.prepareStatement ((String) query[0]);
            for (int i = 0; params != null && i < params.length; i++) {
                ps.setObject (i + 1, params[i]);
            }
            List rows = new RowSetDynaClass (ps.executeQuery (), false).getRows ();
            if (((Boolean) query[1]).booleanValue ()) {
                return rows;
            }
            return rows.isEmpty () ? null : rows.get (0);
        }
        finally {
            c.close ();
        }
    }

    /** 新しい ID の行を挿入し、その行を書き換える SimperBean を返す */
    public SimperBean create (String table) throws SQLException {
        Object[] t = (Object[]) tables.get (table);
        Connection c = dataSource.getConnection ();
        try {
            c.setAutoCommit (false);
            int id = ((PKGenIDTable) t[1]).nextId (c);
            PreparedStatement ps = c.prepareStatement
                ("INSERT INTO " + table + " (" + t[0] + ") VALUES (?)");
            ps.setInt (1, id);
            ps.executeUpdate ();
            c.commit ();
            return new SimperBean (dataSource, table, (String) t[0], id);
        }
        finally {
            c.close ();
        }
    }
}
