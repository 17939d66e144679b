<jsp:forward page="/init.do"/>
