package com.evdanix.duiba.luntan.util

class HtmlTextStripper {
    /** The text of an html fragment: tags dropped, the common entities turned back into characters. */
    fun removeHtml(html: String): String = html.replace(Regex("<[^>]*>"), "")
            .replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&").trim()
}

class NumberFormatter {
    /** A count as shown on the forum: up to 9999 as is, then in 万 with one decimal, e.g. 12345 as 1.2万. */
    fun format(num: Int): String = if (num < 10000) num.toString() else String.format("%.1f万", num / 10000.0)
}
