package duia.com.shejijun.config;

/**
 * The addresses of the app's server. The base address is read from the system property
 * "shejijun.api.base" when set, so a run can point the app at another server.
 */
public class ApiConfig {
    public static final String BASE_URL_PROPERTY = "shejijun.api.base";
    private static final String DEFAULT_BASE_URL = "http://127.0.0.1:8089/";
    private static final ApiConfig INSTANCE = new ApiConfig();

    public static ApiConfig getInstance() {
        return INSTANCE;
    }

    public String getBaseUrl() {
        return System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
    }

    /** A chapter's lecture-notes page, to which "courseId=...&chapterId=..." is appended. */
    public String getLectureBaseUrl() {
        return getBaseUrl() + "appLectureWap/show?";
    }

    public String getPrivacyUrl() {
        return getBaseUrl() + "privacy.html";
    }

    /** A page of the server's site, e.g. "view/5" for message 5's page. */
    public String getPageUrl(String path) {
        return getBaseUrl() + path;
    }

    /** A picture's address; one the server gave as a path is taken from the base address. */
    public String getImageUrl(String path) {
        if (path == null || path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return getBaseUrl() + (path.startsWith("/") ? path.substring(1) : path);
    }

    /** The teachers' page of the design product (sku 7). */
    public String getTeacherUrl() {
        return getBaseUrl() + "teacher.html?sku=7";
    }

    /** The teachers' page of the interior design product (sku 351). */
    public String getAltTeacherUrl() {
        return getBaseUrl() + "teacher.html?sku=351";
    }
}
