/*
 * Simper の代用品（スタブ）。本物の org.netmeme.simper はどのレジストリにも
 * ないため、このプロジェクトが呼ぶメンバーだけを書き、H2 上で実際に動かす。
 */
package org.netmeme.simper;

import javax.servlet.FilterConfig;

/** SimperFilter が Simper を作った直後に呼ぶ初期化処理 */
public interface IInit {
    public void init (Simper s, FilterConfig f);
}
