// Local server stand-in (stubs/server): the web pages the app opens, as short plain HTML: the legal
// documents by locale (file name without suffix = Chinese, _en = English, _ru = Russian, _zh = Chinese)
// and the captcha page, whose slider hands a one-use captcha token to the app's bridge.
package localserver;

import java.util.Map;

final class Pages {
    private Pages() {}

    // document -> {zh title, ru title, en title}
    private static final Map<String, String[]> TITLES = Map.of(
        "useragreement", new String[] {"用户协议与隐私政策", "Пользовательское соглашение и политика конфиденциальности", "User Agreement and Privacy Policy"},
        "mgAgreement", new String[] {"会员服务协议", "Соглашение об услугах для участников", "Member Service Agreement"},
        "incomeRules", new String[] {"收益规则", "Правила дохода", "Income Rules"},
        "redBeanRechargeAgreement", new String[] {"红豆充值协议", "Соглашение о пополнении красных бобов", "Red Bean Recharge Agreement"},
        "featured_agreement", new String[] {"精选会员协议", "Соглашение об избранном участнике", "Featured Member Agreement"});

    private static final String[] BODY = {
        "本页面是本地测试服务器提供的文档。使用本应用即表示您同意本文档的条款。",
        "Эта страница предоставлена локальным тестовым сервером. Используя приложение, вы соглашаетесь с условиями этого документа.",
        "This page is served by the local test server. By using the app you agree to the terms of this document.",
    };

    static Http.Reply page(String file) {
        if (!file.endsWith(".html")) return Http.Reply.status(404, "not found: " + file);
        String name = file.substring(0, file.length() - 5);
        int lang = 0;
        if (name.endsWith("_en")) lang = 2;
        else if (name.endsWith("_ru")) lang = 1;
        if (name.endsWith("_en") || name.endsWith("_ru") || name.endsWith("_zh")) name = name.substring(0, name.length() - 3);
        String[] titles = TITLES.get(name);
        if (titles == null) return Http.Reply.status(404, "not found: " + file);
        String code = new String[] {"zh", "ru", "en"}[lang];
        return Http.Reply.html("<!DOCTYPE html><html lang=\"" + code + "\"><head><meta charset=\"utf-8\">"
            + "<meta name=\"viewport\" content=\"width=device-width\"><title>" + titles[lang] + "</title></head>"
            + "<body><h1>" + titles[lang] + "</h1><p>" + BODY[lang] + "</p></body></html>");
    }

    /** A page with one button; pressing it posts {"data":<token>} as the captcha result. */
    static Http.Reply captcha(State st) {
        String token;
        synchronized (st) {
            token = st.token();
            st.captchaTokens.add(token);
        }
        return Http.Reply.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
            + "<title>Captcha</title></head><body><p>Slide to verify</p>"
            + "<input id=\"s\" type=\"range\" min=\"0\" max=\"100\" value=\"0\">"
            + "<script>document.getElementById('s').addEventListener('change',function(e){"
            + "if(e.target.value>=100){var m={data:'" + token + "'};"
            + "if(window.uni&&window.uni.postMessage){window.uni.postMessage(m);}else{window.postMessage(m,'*');}}});"
            + "</script></body></html>");
    }
}
