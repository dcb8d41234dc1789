/*
 * Static front end to log4j that routes each message to a per-application logger and log file. The
 * caller names an application, optionally as "name:prefix". Each level method splits that name and
 * picks the logger with that name if it has its own appenders, or else the root logger. It then
 * points every file appender of that logger at name.log in the appender's current directory and
 * writes "[code] [description]". Appenders come from the XML configuration loaded by
 * setConfigFile; if none are attached, nothing is redirected. All level methods are static
 * synchronized, so the file switch and the write stay paired across threads.
 */
package com.lanroro.sensor.util;

import java.util.Enumeration;
import java.util.HashMap;

import org.apache.log4j.Appender;
import org.apache.log4j.FileAppender;
import org.apache.log4j.Logger;
import org.apache.log4j.xml.DOMConfigurator;

public class Log {

    // log4j conf
    private static String log4j_xml;
    // loggers
    private static HashMap<String, Logger> loggers = new HashMap<String, Logger>();
    /**
     * Holds the logger last handed to the private setLogFile and also serves as its lock, though
     * every caller already holds the class lock.
     */
    private static Logger staticLogger;

    /**
     * Returns the path given to the last setConfigFile call, or null if there has been none.
     */
    public static String getConfigFile(String filename) {
        return log4j_xml;
    }

    public static void setConfigFile(String filename) {
        log4j_xml = filename;
        DOMConfigurator.configure(filename);
    }

    public static void setConfigFile(String filename, int delay) {
        log4j_xml = filename;
        // log4j re-reads the file every delay milliseconds on a watcher thread, so edits take
        // effect while the program runs.
        DOMConfigurator.configureAndWatch(filename, delay);
    }

    // returns the named logger only if it has appenders
    @SuppressWarnings("unchecked")
    private static Logger getLogger(String name) {

        // Logger.getLogger creates the logger when it is absent, and getAllAppenders lists only
        // appenders attached directly to it. A logger that merely inherits appenders therefore
        // also yields null.
        Logger logger = Logger.getLogger(name);
        if (logger == null) {
            return null;
        } else {
            Enumeration enuma = logger.getAllAppenders();
            if (!enuma.hasMoreElements()) {
                return null;
            } else {
                return logger;
            }
        }
    }

    private static Logger getRootLogger() {
        return Logger.getRootLogger();
    }

	  /**
	   * Precondition: app must name a logger with its own appenders, since a null from getLogger
	   * is not checked. Only an appender named "app" that is a FileAppender is moved to file,
	   * reopened in append mode.
	   */
	  public static void setLogFile(String app, String file) {
	    Logger logger = getLogger(app);

	    Appender appender = logger.getAppender("app");
	    if (appender != null) {
	      if (appender instanceof FileAppender) {
	        FileAppender fa = (FileAppender) appender;
	        fa.setFile(file);
	        fa.setAppend(true);
	        fa.activateOptions();
	      }
	    }
	  }

    @SuppressWarnings("unchecked")
    private static void setLogFile(Logger logger, String appName) {
        staticLogger = logger;
        synchronized (staticLogger) {
            Enumeration<Appender> appenders = staticLogger.getAllAppenders();
            while (appenders.hasMoreElements()) {
                Appender appender = appenders.nextElement();
                if (appender != null) {
                    if (appender instanceof FileAppender) {
                        FileAppender fa = (FileAppender) appender;
                        String logFile = fa.getFile();
                        // Keeps the directory part up to the last '/': "logs/root.log" with app
                        // "gw" becomes "logs/gw.log". With no '/', m is -1 and the file becomes
                        // "gw.log" in the working directory. The appender must already have a file
                        // set.
                        int m = logFile.lastIndexOf("/");
                        String logPath = logFile.substring(0, m + 1);
                        fa.setFile(logPath + appName + ".log");
                        fa.setAppend(true);
                        // Needed for the new path to be opened; setFile alone only records it.
                        fa.activateOptions();
                    }
                }
            }
        }
    }

    /**
     * Splits app at its first colon unless the colon is the first character: "gw:TCP" with code
     * "01" logs under "gw" as "[TCP01] [...]". On the root-logger fallback, the root's file
     * appenders are pointed at appName.log, so each call retargets the shared files. The retarget
     * happens before log4j's level check, even when the message is then dropped.
     */
    public synchronized static void debug(String app, String errorcode, String description) {
        String appName = app;
        if (app.indexOf(":") > 0) {
            appName = app.substring(0, app.indexOf(":"));
            errorcode = app.substring(app.indexOf(":") + 1) + errorcode;
        }
        Logger logger = getLogger(appName);
        if (logger == null) {
            logger = getRootLogger();
        }
        setLogFile(logger, appName);
        logger.debug("[" + errorcode + "]" + " [" + description + "]");
    }

    /**
     * Same routing as the three-argument debug, with log4j appending t's stack trace.
     */
    public synchronized static void debug(String app, String errorcode, String description, Throwable t) {
        String appName = app;
        if (app.indexOf(":") > 0) {
            appName = app.substring(0, app.indexOf(":"));
            errorcode = app.substring(app.indexOf(":") + 1) + errorcode;
        }
        Logger logger = getLogger(appName);
        if (logger == null) {
            logger = getRootLogger();
        }
        setLogFile(logger, appName);
        logger.debug("[" + errorcode + "]" + " [" + description + "]", t);
    }

    public synchronized static void info(String app, String errorcode, String description) {
        String appName = app;
        if (app.indexOf(":") > 0) {
            appName = app.substring(0, app.indexOf(":"));
            errorcode = app.substring(app.indexOf(":") + 1) + errorcode;
        }
        Logger logger = getLogger(appName);
        if (logger == null) {
            logger = getRootLogger();
        }
        setLogFile(logger, appName);
        logger.info("[" + errorcode + "]" + " [" + description + "]");
    }

    public synchronized static void info(String app, String errorcode, String description, Throwable t) {
        String appName = app;
        if (app.indexOf(":") > 0) {
            appName = app.substring(0, app.indexOf(":"));
            errorcode = app.substring(app.indexOf(":") + 1) + errorcode;
        }
        Logger logger = getLogger(appName);
        if (logger == null) {
            logger = getRootLogger();
        }
        setLogFile(logger, appName);
        logger.info("[" + errorcode + "]" + " [" + description + "]", t);
    }

    public synchronized static void warn(String app, String errorcode, String description) {
        String appName = app;
        if (app.indexOf(":") > 0) {
            appName = app.substring(0, app.indexOf(":"));
            errorcode = app.substring(app.indexOf(":") + 1) + errorcode;
        }
        Logger logger = getLogger(appName);
        if (logger == null) {
            logger = getRootLogger();
        }
        setLogFile(logger, appName);
        logger.warn("[" + errorcode + "]" + " [" + description + "]");
    }

    public synchronized static void warn(String app, String errorcode, String description, Throwable t) {
        String appName = app;
        if (app.indexOf(":") > 0) {
            appName = app.substring(0, app.indexOf(":"));
            errorcode = app.substring(app.indexOf(":") + 1) + errorcode;
        }
        Logger logger = getLogger(appName);
        if (logger == null) {
            logger = getRootLogger();
        }
        setLogFile(logger, appName);
        logger.warn("[" + errorcode + "]" + " [" + description + "]", t);
    }

    public synchronized static void error(String app, String errorcode, String description) {
        String appName = app;
        if (app.indexOf(":") > 0) {
            appName = app.substring(0, app.indexOf(":"));
            errorcode = app.substring(app.indexOf(":") + 1) + errorcode;
        }
        Logger logger = getLogger(appName);
        if (logger == null) {
            logger = getRootLogger();
        }
        setLogFile(logger, appName);
        logger.error("[" + errorcode + "]" + " [" + description + "]");
    }

    public synchronized static void error(String app, String errorcode, String description, Throwable t) {
        String appName = app;
        if (app.indexOf(":") > 0) {
            appName = app.substring(0, app.indexOf(":"));
            errorcode = app.substring(app.indexOf(":") + 1) + errorcode;
        }
        Logger logger = getLogger(appName);
        if (logger == null) {
            logger = getRootLogger();
        }
        setLogFile(logger, appName);
        logger.error("[" + errorcode + "]" + " [" + description + "]", t);
    }

    /**
     * FATAL is the highest log4j level, so these messages pass any logger level except OFF.
     */
    public synchronized static void fatal(String app, String errorcode, String description) {
        String appName = app;
        if (app.indexOf(":") > 0) {
            appName = app.substring(0, app.indexOf(":"));
            errorcode = app.substring(app.indexOf(":") + 1) + errorcode;
        }
        Logger logger = getLogger(appName);
        if (logger == null) {
            logger = getRootLogger();
        }
        setLogFile(logger, appName);
        logger.fatal("[" + errorcode + "]" + " [" + description + "]");
    }

    public synchronized static void fatal(String app, String errorcode, String description, Throwable t) {
        String appName = app;
        if (app.indexOf(":") > 0) {
            appName = app.substring(0, app.indexOf(":"));
            errorcode = app.substring(app.indexOf(":") + 1) + errorcode;
        }
        Logger logger = getLogger(appName);
        if (logger == null) {
            logger = getRootLogger();
        }
        setLogFile(logger, appName);
        logger.fatal("[" + errorcode + "]" + " [" + description + "]", t);
    }
}
