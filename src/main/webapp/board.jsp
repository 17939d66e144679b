<%@ page contentType="text/html; charset=Shift_JIS" pageEncoding="UTF-8" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-html" prefix="html" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-bean" prefix="bean" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-logic" prefix="logic" %>
<html>
<head><title>グルメ掲示板</title></head>
<body>
<h1>グルメ掲示板</h1>
<html:errors/>
<html:form action="/postMessage">
お店の名前：<html:text property="shopName"/><br>
投稿者氏名：<html:text property="criticName"/><br>
メールアドレス：<html:text property="criticMail"/><br>
ジャンル：<html:select property="category">
<html:options name="gourmet.categoryOptions"/>
</html:select><br>
<html:checkbox property="allowedSmoking"/>喫煙可<br>
評価：<html:radio property="rating" value="good"/>良い
<html:radio property="rating" value="normal"/>普通
<html:radio property="rating" value="bad"/>悪い<br>
メッセージ：<br>
<html:textarea property="messageBody" rows="5" cols="40"/><br>
<html:submit value="投稿する"/>
</html:form>
<% synchronized (application) { /* 投稿中のリストを読まない */ %>
<logic:iterate id="message" name="gourmet.messages" scope="application">
<div class="message"><hr>
お店の名前：<bean:write name="message" property="shopName"/><br>
投稿者氏名：<bean:write name="message" property="criticName"/>
（<bean:write name="message" property="criticMail"/>）<br>
ジャンル：<bean:write name="message" property="category"/><br>
喫煙可：<bean:write name="message" property="allowedSmoking"/><br>
評価：<bean:write name="message" property="rating"/><br>
<bean:write name="message" property="messageBody"/>
</div>
</logic:iterate>
<% } %>
</body>
</html>
