/*
 * Supplies the privacy bar and popup with their two icons, kept as encoded image text, and with
 * the policy page as an HTML fragment. Each value is a compile-time constant or a fixed
 * concatenation, so every getter returns the same text on each call and nothing is read from the
 * app's resources. Java callers reach the private constants through the @JvmStatic getters.
 */
package com.cyratro.sdk.core.assets

/**
 * the privacy bar's and popup's assets; the icons are stand-in art, each a 60x60 PNG (20dp at xxhdpi):
 * a solid rounded square in its own colour with its word in white
 */
object PrivacyAssets {
    /**
     * Info icon data, handed out unchanged by getInfoIcon; it is text, so a caller has to decode
     * it before drawing it.
     */
    private const val INFO_PNG =
        "iVBORw0KGgoAAAANSUhEUgAAADwAAAA8CAYAAAA6/NlyAAACvElEQVR4Xu2b3WoTQRTH8xyib2C3bqIIVtQn8AXE+gWCqbkVa5P4RWrxDTQlSAVL7YWgDVjvRLDxuraGEi/SViVgbRsxrd0sxz2bzrA7+xEqu2RzZv/wI8ycM9P5Mx/di5lEwkdHx04cUXKp9EAuOafkkisGvw0gYuCYVjpjTKVxzKKPrlLvqoeUnFo0OtJc/kDU0XDs6EH05Solq543GjVdOuo3muhF9GfTYFbNGIm6S+N+RUdPok9T+zNLySxDd8x0Z8+SWMZeNG17ev+AEpOIoRY7Zu8ph5X+PI0PioZeEwPZ5IhLkCToFZdzWQzQRS0bhpNVZ4AsVTRM+XQWaaJhsZI0sWHqxIapExumTmyYOrFhP6wSY//LyYdDUPrwDNZ+rYPW1gLvX6TnhqcrM7Z+mcS8oOi54cZ2g/d5rXQdBvMpR06Q9NxwGH36EZhhq3CWJsqPob6xCrt7u1Br1ODB64Jt9rrJ2vetl6PwsVaBzT+b0Nbbxu8WVL5+gtuzdxzj6EYohl8sTNvKTPlX913z3YQ5x/LH4e3ivBiyCeOYJ47Hi1AM48xeeDIMpwpnYPJ9iddXf1R924mxwptHPLa6sQaXJq+ap/pw8YpZZsI8sa0XoRi+MXWT158eP8frW39bvu3E2NK3ZR5LT2VssZHnGR77vL7kaOtFKIZxZlk9Ljer/NqJMdz/TNY+kaHCWR7b2dtxtPUiFMNBxfwMY5nJbeV4EWnDy9+/8Jh1myBYZsKlL7b1ItKGx+cmeKz+s24eVnhoXXx62Swz9fzQCiqG+39+8Z0tR1Qk/i0FFWPgB8aC8eGx1doGXdfNX/zwGJ0dc+R240CGKRAbpk5smDqxYerEhqkTG6aOlIalu9Qi27UlyS6myXf1ULbLpdJdH0ZJd0EcJdUTACapHnkwSfWMh0mqh1pWUXyK9w9krz/lUzOC3gAAAABJRU5ErkJggg=="

    /**
     * Close icon data, held in the same form as the info icon.
     */
    private const val CLOSE_PNG =
        "iVBORw0KGgoAAAANSUhEUgAAADwAAAA8CAYAAAA6/NlyAAADnElEQVR4Xu2b3y8jURTH+3dsdt8kbQURxAOJn4kHxNMiSLwQD8sKXsSDJ/6LffJORHQfhEgkq9VfSisUWSLit/oxRWk7PTvn6EzaO8OO3RfuzEm+yfTcc++cT++9Z+bhjsXyinny8r4s2+3fnDabQ9KOpKgkeGfCnDA3B+aKObMcf7VfVuunZav1hzRIQuMG710JzB0ZWC5Nc1mtTVInQWOgjyYBWVi+LHPZbN+lQFGj80eViEwsJ1l6ZnmClSWqZhrXu5OPZfyShKw9nS5QbBBXQkaCXcnJ+ez8mNX4rUogq8Vpt/dqNPIpiRWL1U9VA6dCVot0EWYbOFYYgXmuzqwEBGadXMsE5l0mMO8ygXmXCcy7TGDeZQK/puDXr3AxOwtPJyeQischeX8Pj4eHcLW4qMTIxvZ9L9INvDc2BqlkEiLz87DW2AgrBQWwWlcH2wMDcONyKXFcAIfa2wFSKYgGg+DMzVW1Z4oLYJxVtHBfn6qNlRbwZlcXCD4fiLEYSfD7yZcZ46ushPPpadou4tMTbRXcPhsdHVlxIen3jdMJybs7SEajIKyuwlZPjyqPl6QLOH55SRD+mhpVGysWGMFAFEEIBKi/v7qartGXCX3r8VC/cG8vrBQW0nbZHRl5XlXpmI3OTtpWt14vtXtKS+F8Zob67Q4Pq3LRki5gvAka7lu2jRULjLOJFmprU3y0RSTDWZd94sMD+WhG7XbVuCgERVtralJ83vJy8sX291XxWtIFHI9EaNB/mWFcwmjuoiLF5y4uJh+2yT6Elw39d1tbcDwxAb6KCtVYWoaTwuaiJV3A/7OHNYGla7RMYF9VFZxNTdEezrSsVZAey1tWprqvXukCVqr0+vqLy02WbPJvzSUtXbMwmXKXlMDO0BDF4FKX/bduN/m2+/tVffRKFzBqb3ycCs3l3BwEGhrAlZ8P/tpamvXXnsNK0ZLAsWDhTNKfwBQtLGTbg4M0Jo69KVVeNKzIcgz+8fjCgxU82NJCxS1QXw+/R0chGgqpctaSbmBUsLn5+U3r9BRSiQQtscfjY7haWlJiWGCU6rEkPUo2u7uzYkKtrXDhcMDj0RE9lnBpn01OUlHKykF624ssLEDi+prgYwcH9DjD3Nh8tfQmYB5kAvMuE5h3mcC8ywTmXSYw7zKBeRcCG+5Qi7GOLRnvYJrRjh4a7nCp4Y4PoxnugDiaoT4BkM1QH3nIZqjPeGQz1Idamcbjp3h/AE64gpVBpQOqAAAAAElFTkSuQmCC"

    @JvmStatic
    fun getInfoIcon(): String = INFO_PNG

    @JvmStatic
    fun getCloseIcon(): String = CLOSE_PNG

    /**
     * The policy is HTML with h3 and p tags, so it needs a view that renders markup;
     * PrivacyBarTest looks for its "Privacy Policy" heading once the full text is opened.
     */
    @JvmStatic
    fun getPolicyHtml(): String =
        "<h3>Privacy Policy</h3>" +
            "<p>We collect your device's model, system version, screen size and advertising id " +
            "to choose the ads that we show you, and share them only with our ad partners.</p>" +
            "<p>You may opt out at any time: the ads you then receive are not targeted.</p>"
}
