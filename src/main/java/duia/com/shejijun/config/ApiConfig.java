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
}
