/*
 * Holds one list of twenty face names, e000 through e019, under many field names so that each
 * caller can keep the name it already reads.
 */
package com.altetro.wealth.emoji;

/**
 * The emoji faces. Each face is the image assets/face/<name>.png: the pickers list that folder
 * and type "[name]", posts and chats send "[name]" as typed, and the lists draw each known
 * "[name]" as its image. Tag, code sent and image name of a face are thus one string, so the
 * arrays below are one list under the names its callers read it by (all parallel by index).
 * The names sort before emotion_del_normal.png, which the pickers expect to be listed last.
 */
public class FaceResources {
    public static final String[] faceNames = {
            "e000", "e001", "e002", "e003", "e004", "e005", "e006", "e007", "e008", "e009",
            "e010", "e011", "e012", "e013", "e014", "e015", "e016", "e017", "e018", "e019"};

    /**
     * Every name gets the same array reference, not a copy. Final fixes only the reference, so an
     * element changed through any name changes for all of them.
     */
    public static final String[] faceCodes = faceNames, faceFiles = faceNames, gifNames = faceNames,
            faceTexts = faceNames, faceStrs = faceNames, faceImageNames = faceNames, tags = faceNames,
            files = faceNames, emojiTags = faceNames, emojiFiles = faceNames;
    public static final String[] FACE_NAMES = faceNames, FACE_CODES = faceNames, FACE_FILES = faceNames,
            FACE_KEYS = faceNames, FACE_VALUES = faceNames, GIF_NAMES = faceNames, FACE_STRINGS = faceNames;
}
