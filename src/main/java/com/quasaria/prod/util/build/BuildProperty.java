/*
 * Reads the major and minor build numbers from a properties resource on the classpath, which is
 * loaded once when an instance is built, and joins them as "major.minor".
 */
package com.quasaria.prod.util.build;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.springframework.core.io.ClassPathResource;

public class BuildProperty {

    private static final String PROPERTY_PATH = 
            "com/quasaria/prod/util/build/build.properties";

    private static final String MAJOR = "major.build.number";

    private static final String MINOR = "minor.build.number";

    private Properties props;

    public BuildProperty() {
        extractReleaseInfo();
    }

    public String getBuildInfo() {
        return new StringBuffer().append(getMajorVersion()).append(".")
                .append(getMinorVersion()).toString();
    }

    public String getMajorVersion() {
        return props.getProperty(MAJOR);
    }

    public String getMinorVersion() {
        return props.getProperty(MINOR);
    }

    private void extractReleaseInfo() {
        try {
            // The Properties object is created before loading. If the resource is missing or
            // unreadable, the stack trace is printed and both getters return null, so getBuildInfo
            // yields "null.null".
            props = new Properties();
            try (InputStream in = new ClassPathResource(PROPERTY_PATH).getInputStream()) {
                props.load(in);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
