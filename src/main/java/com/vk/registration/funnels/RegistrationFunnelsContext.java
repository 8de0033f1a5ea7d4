package com.vk.registration.funnels;

import com.vk.stat.sak.scheme.SchemeStatSak;

import io.sentry.SentryLevel;
import io.sentry.ILogger;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * An entry for funnel data.
 */
public final class RegistrationFunnelsContext {

    /**
     * Holds a screen or a file path depending on the constructor. Each method casts it to the type
     * it expects, and a mismatch throws ClassCastException.
     */
    public final Object source;

    /**
     * Role depends on use: the logger for loadSentryProperties, or the screen stored by
     * startFunnel for the transition methods.
     */
    public Object logger;

    public RegistrationFunnelsContext(SchemeStatSak.EventScreen source) {
        this.source = source;
    }

    /**
     * Instantiates a new Funnels context.
     */
    public RegistrationFunnelsContext(String source, ILogger logger) {
        this.source = source;
        this.logger = logger;
    }

    /**
     * Tries to parse supplied Sentry configuration into a {@link Properties} instance.
     * If the given path is not a readable file it returns null; if reading fails
     * it logs the error using the set {@link ILogger} and returns null.
     */
    public final Properties loadSentryProperties() {
        try {
            // Needs a context built with a String source.
            var file = new File((String) source);
            if (!file.isFile() || !file.canRead()) {
                return null;
            }

            // try-with-resources closes the stream even when load throws. The IOException then
            // reaches the outer catch.
            try (InputStream inputStream = new BufferedInputStream(new FileInputStream(file))) {
                Properties properties = new Properties();
                properties.load(inputStream);
                return properties;
            }
        } catch (IOException e) {
            ((ILogger) logger).log(SentryLevel.ERROR, e, "Failed to load Sentry configuration from file: %s", (String) source);
        }
        return null;
    }

    public final void registrationStartTransition() {
        // Passes logger as the second screen. It is null unless startFunnel or the constructor has
        // set it.
        RegistrationFunnelsTracker.trackTransitionStart((SchemeStatSak.EventScreen) source, (SchemeStatSak.EventScreen) logger, null);
    }

    public final void startFunnel() {
        var oldScreen = (SchemeStatSak.EventScreen) source;
        // Overwrites logger, so both transition methods use the screen stored here from then on.
        logger = RegistrationFunnelsTracker.trackFunnelStart(null, oldScreen, null);
    }

    public final void registrationEndTransition() {
        RegistrationFunnelsTracker.trackTransitionEnd(
                (SchemeStatSak.EventScreen) source,
                (SchemeStatSak.EventScreen) logger
        );
    }
}
