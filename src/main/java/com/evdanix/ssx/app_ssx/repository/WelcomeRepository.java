package com.evdanix.ssx.app_ssx.repository;

/** The start screen's data; the start asks for none yet. */
public class WelcomeRepository {
}
