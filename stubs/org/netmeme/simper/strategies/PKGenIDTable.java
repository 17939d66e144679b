/*
 * Simper の代用品（スタブ）。本物の org.netmeme.simper はどのレジストリにも
 * ないため、このプロジェクトが呼ぶメンバーだけを書き、H2 上で実際に動かす。
 */
package org.netmeme.simper.strategies;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/** 一行だけの ID 表（列 next_id）から、次の主キーを払い出す */
public class PKGenIDTable {
    private String idTable;

    public PKGenIDTable (String idTable) {
        this.idTable = idTable;
    }

    /** 呼び出し側のトランザクションの中で ID を一つ進め、その値を返す */
    public int nextId (Connection c) throws SQLException {
        Statement st = c.createStatement ();
        st.executeUpdate ("UPDATE " + idTable + " SET next_id = next_id + 1");
        ResultSet rs = st.executeQuery ("SELECT next_id FROM " + idTable);
        rs.next ();
        return rs.getInt (1);
    }
}
