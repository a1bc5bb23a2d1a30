package com.evdanix.config;

/**
 * The app's settings that its modules share: the app type that the server's lists are asked for
 * and that picks how they are shown (19 shows a paper's heat, others its sections).
 */
public class AppConfig {
    public static int appType = 19;
}
