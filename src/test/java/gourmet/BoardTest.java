/*
 * Starts Jetty on a free port serving the web app in src/main/webapp, with classes from
 * target/classes, then drives it over HTTP the way a browser would. request sends an optional form
 * body and decodes the reply as Shift_JIS; post builds that body from FIELDS in order; messages
 * splits a page into message blocks, and assertShows checks one block. The static server, the base
 * URL and the default CookieManager are shared by all tests, and messagesSurviveRestart calls stop
 * and start itself, which reassigns both fields. Posts stay on the board across tests, so tests
 * compare counts before and after or look at the newest entries.
 */
package gourmet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.Configuration;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** web.xml と struts-config.xml で組んだ掲示板に、ブラウザと同じく Shift_JIS で投稿する */
public class BoardTest {
    static Server server;
    static String base;
    /**
     * Form parameter names in the order post and form use. Index 4 is allowedSmoking, which
     * assertShows checks separately.
     */
    static final String[] FIELDS = { "shopName", "criticName", "criticMail",
        "category", "allowedSmoking", "rating", "messageBody" };

    @BeforeClass
    public static void start () throws Exception {
        CookieHandler.setDefault (new CookieManager ());  // ブラウザと同じくセッションを保つ
        // Port 0 lets the system pick a free port, which is read back after start.
        server = new Server (0);
        // Inserts Jetty's annotation configuration into the server's default configuration list
        // just ahead of JettyWebXmlConfiguration.
        Configuration.ClassList.setServerDefault (server).addBefore
            ("org.eclipse.jetty.webapp.JettyWebXmlConfiguration",
             "org.eclipse.jetty.annotations.AnnotationConfiguration");
        WebAppContext context = new WebAppContext ("src/main/webapp", "/");
        // アプリのクラスは毎回新しいクラスローダで読む（本物の再起動と同じ）
        context.setExtraClasspath ("target/classes");
        // Only jars on the container classpath whose file name starts with struts- are scanned;
        // [^/]* keeps the match inside the last path segment.
        context.setAttribute
            ("org.eclipse.jetty.server.webapp.ContainerIncludeJarPattern",
             ".*/struts-[^/]*\\.jar$");
        server.setHandler (context);
        server.start ();
        // The only connector is the one created by new Server(0); its local port is known only
        // once start has bound it.
        base = "http://localhost:"
            + ((ServerConnector) server.getConnectors ()[0]).getLocalPort ();
    }

    @AfterClass
    public static void stop () throws Exception {
        server.stop ();
    }

    static String request (String path, String body) throws Exception {
        HttpURLConnection con =
            (HttpURLConnection) new URL (base + path).openConnection ();
        // With no body the connection sends a GET, and setDoOutput switches it to POST.
        if (body != null) {
            con.setDoOutput (true);
            con.setRequestProperty ("Content-Type",
                                    "application/x-www-form-urlencoded");
            OutputStream out = con.getOutputStream ();
            // post has already percent-encoded every value, so the body is plain ASCII and
            // ISO-8859-1 writes it byte for byte.
            out.write (body.getBytes ("ISO-8859-1"));
            out.close ();
        }
        // Any status other than 200 fails the calling test at this point.
        assertEquals (200, con.getResponseCode ());
        InputStream in = con.getInputStream ();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream ();
        for (int b; (b = in.read ()) != -1; ) {
            bytes.write (b);
        }
        // Decoded as Shift_JIS whatever charset the response header names.
        return bytes.toString ("Shift_JIS");
    }

    /** 店名, 氏名, メール, ジャンル, 喫煙可, 評価, メッセージ の順に投稿する */
    static String post (String[] f) throws Exception {
        StringBuffer body = new StringBuffer ();
        for (int i = 0; i < FIELDS.length; i++) {
            // A null value is left out entirely, as a browser omits an unchecked checkbox, while
            // an empty string is still sent as "name=". The body keeps a trailing &.
            if (f[i] != null) {
                body.append (FIELDS[i]).append ('=')
                    .append (URLEncoder.encode (f[i], "Shift_JIS")).append ('&');
            }
        }
        return request ("/postMessage.do", body.toString ());
    }

    /** [0] はフォームまで、[1] が最新のメッセージ */
    static String[] messages (String page) {
        // Element 0 is everything before the first message, so the length is the message count
        // plus one; tests compare lengths, so the extra element cancels out.
        return page.split ("<div class=\"message\">");
    }

    static void assertShows (String message, String[] f, String smoking) {
        for (int i = 0; i < f.length; i++) {
            // allowedSmoking is sent as "on" or omitted, and appears on the page only as 喫煙可：true
            // or 喫煙可：false.
            if (i != 4) {
                assertTrue (message, message.contains (f[i]));
            }
        }
        assertTrue (message, message.contains ("喫煙可：" + smoking));
    }

    static String[] form (String shop, String smoking, String rating) {
        // System.nanoTime makes each shop name unique, so a block cannot be matched against an
        // older post with the same values.
        return new String[]{ shop + System.nanoTime (), "山田太郎",
                             "taro@example.jp", "フランス料理", smoking, rating,
                             "ソースが絶品でした" };
    }

    @Test
    public void opensBoardWithCategoriesAndForm () throws Exception {
        String page = request ("/", null);
        String[] options = { "日本料理", "イタリア料理", "フランス料理",
                             "洋菓子", "ラーメン" };
        for (int i = 0; i < options.length; i++) {
            assertTrue (page.contains ("<option value=\"" + options[i] + "\""));
        }
        for (int i = 0; i < FIELDS.length; i++) {
            assertTrue (page.contains ("name=\"" + FIELDS[i] + "\""));
        }
    }

    @Test
    public void postsAreDecodedAndListedNewestFirst () throws Exception {
        String[] first = form ("ビストロ", "on", "bad");
        String[] second = form ("洋食屋", null, "good");
        post (first);
        String[] list = messages (post (second));
        // Newest first: second (smoking omitted) is list[1] and shows false; first (sent as "on")
        // is list[2] and shows true.
        assertShows (list[1], second, "false");
        assertShows (list[2], first, "true");
    }

    @Test
    public void postsAtTheSameMomentAreAllListed () throws Exception {
        int before = messages (request ("/", null)).length;
        // Lets the worker threads hand an exception back to the test thread; if several fail, only
        // the last one written is kept.
        final Throwable[] failed = new Throwable[1];
        Thread[] users = new Thread[8];
        for (int i = 0; i < users.length; i++) {
            users[i] = new Thread () {
                public void run () {
                    try {
                        for (int j = 0; j < 5; j++) {
                            post (form ("同時", null, "good"));
                        }
                    }
                    catch (Throwable e) {
                        failed[0] = e;
                    }
                }
            };
            users[i].start ();
        }
        for (int i = 0; i < users.length; i++) {
            // Joining every thread makes sure all posts are done, and any write to failed[0] is
            // visible, before counting.
            users[i].join ();
        }
        assertEquals (null, failed[0]);
        // 8 threads times 5 posts each gives 40 new messages.
        assertEquals (before + 40, messages (request ("/", null)).length);
    }

    @Test
    public void incompletePostShowsErrorsAndAddsNothing () throws Exception {
        int before = messages (request ("/", null)).length;
        // Shop, name, mail and message are empty and smoking is omitted, so the board must reject
        // the post without storing it.
        String page = post (new String[]{ "", "", "", "洋菓子", null, "good", "" });
        assertTrue (page.contains ("お店の名前は必須です。"));
        assertTrue (page.contains ("投稿者氏名は必須です。"));
        assertTrue (page.contains ("メッセージは必須です。"));
        assertEquals (before, messages (page).length);
    }

    @Test
    public void messagesSurviveRestart () throws Exception {
        String[] kept = form ("老舗", "on", "normal");
        post (kept);
        // Calling the class setup again creates a new server on a new port and reassigns base.
        stop ();
        start ();
        // 再起動直後、掲示板を開く前の投稿も受け付ける
        String[] next = form ("新店", null, "good");
        String[] list = messages (post (next));
        assertShows (list[1], next, "false");
        assertShows (list[2], kept, "true");
    }
}
