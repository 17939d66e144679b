/*
 * Simper の代用品（スタブ）。本物の org.netmeme.simper はどのレジストリにも
 * ないため、このプロジェクトが呼ぶメンバーだけを書き、H2 上で実際に動かす。
 */
package org.netmeme.simper;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

/**
 * Simper を作り、初期化パラメータ "init" の IInit で設定して、
 * サーブレットコンテキストの "simper" に置くフィルタ。
 * データソースは ActionServlet の起動時に作られるので、最初のリクエストで行う。
 */
public class SimperFilter implements Filter {
    private FilterConfig config;

    public void init (FilterConfig config) {
        this.config = config;
    }

    public void doFilter (ServletRequest req, ServletResponse res,
                          FilterChain chain)
        throws IOException, ServletException {
        ServletContext sc = config.getServletContext ();
        synchronized (this) {
            if (sc.getAttribute ("simper") == null) {
                Simper simper = new Simper ();
                try {
                    ((IInit) Class.forName (config.getInitParameter ("init")).
                     newInstance ()).init (simper, config);
                }
                catch (Exception e) {
                    throw new ServletException (e);
                }
                sc.setAttribute ("simper", simper);
            }
        }
        chain.doFilter (req, res);
    }

    public void destroy () {
    }
}
