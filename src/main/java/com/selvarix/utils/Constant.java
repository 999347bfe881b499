package com.selvarix.utils;

/**
 * Names shared by the screens. The frame server's address is a setting: the system property
 * "frame.server.url", this machine by default.
 */
public class Constant {

    public static final String BASE_URL = System.getProperty("frame.server.url", "http://localhost:8080/");
    // Answers {"msg":..,"data":"<frame count>","status":1}
    public static final String FRAME_URL = BASE_URL + "frames";

    // Frame N is PIP + N + EXT (the art), PIP_WHITE + N + EXT (the mask) and FRAME + N + EXT (the thumbnail).
    public static final String FRAME = "FRAME";
    public static final String PIP = "PIP";
    public static final String PIP_WHITE = "PIP_WHITE";
    public static final String EXT = ".png";
    // Appended to getFilesDir(): the folder the frame files are downloaded into.
    public static final String PIP_IMAGES = "/PIP_IMAGES";

    // Preference keys
    public static final String KEY_FRAME_COUNT = "frame_count";
    public static final String IMAGE = "image";
    public static final String BACK = "back";
}
