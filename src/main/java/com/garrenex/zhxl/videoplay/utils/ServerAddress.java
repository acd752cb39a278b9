/*
 * Full URLs of the back-end jkinfo endpoints, each formed as the server_address string resource
 * followed by a path. BASE_URL is read once, when the class first loads, so the application
 * context from ContextAllHelper is needed at that moment. Later changes to the resource do not
 * reach these constants.
 */
package com.garrenex.zhxl.videoplay.utils;

import com.garrenex.zhxl.videoplay.ContextAllHelper;
import com.garrenex.zhxl.videoplay.R;

/**
 * 说明:服务器接口地址。基地址是设置 R.string.server_address(默认本机)。
 */
public class ServerAddress {
    /**
     * No separator is added, so the base must end in "/" for the paths below to join correctly;
     * e.g. a base ending "/" plus "jkinfo/previewUrl".
     */
    public static final String BASE_URL = ContextAllHelper.getAppContext().getString(R.string.server_address);

    /**
     * BASE_URL is not a compile-time constant, so these fields are set in declaration order after
     * it; a field moved above it would start with "null".
     */
    public static final String CAPTURE_PICTURES = BASE_URL + "jkinfo/capturePictures";
    public static final String COLLECTION_LIST_PAGE = BASE_URL + "jkinfo/collectionListPage";
    public static final String COLLECTION_TYPE_LIST = BASE_URL + "jkinfo/collectionTypeList";
    public static final String CONTROL_CAMERA = BASE_URL + "jkinfo/controlCamera";
    public static final String DELECT_COLLECTION = BASE_URL + "jkinfo/delectCollection";
    public static final String DELETE_COLLECTION_TYPE = BASE_URL + "jkinfo/deleteCollectionType";
    public static final String DELETE_JKINFO_PRESET = BASE_URL + "jkinfo/deleteJkinfoPreset";
    public static final String EVENTMANAGEPAGE_COUNTLIST = BASE_URL + "jkinfo/eventmanagepageCountlist";
    public static final String GETJKROLE = BASE_URL + "jkinfo/getjkrole";
    public static final String GET_HISTORY = BASE_URL + "jkinfo/getHistory";
    public static final String GET_JKINFO_PRESET_LIST = BASE_URL + "jkinfo/getJkinfoPresetList";
    public static final String GET_PLAY_BACK_URL = BASE_URL + "jkinfo/getPlayBackUrl";
    public static final String GET_VIDEO_ITEM_LIST = BASE_URL + "jkinfo/getVideoItemList";
    public static final String GO_BACK_PRESET = BASE_URL + "jkinfo/goBackPreset";
    public static final String INSERT_CADE_HISTORY = BASE_URL + "jkinfo/insertCadeHistory";
    public static final String INSERT_COLLECTION = BASE_URL + "jkinfo/insertCollection";
    public static final String INSERT_COLLECTION_TYPE = BASE_URL + "jkinfo/insertCollectionType";
    public static final String INSERT_HISTORY = BASE_URL + "jkinfo/insertHistory";
    public static final String INSERT_JKINFO_PRESET = BASE_URL + "jkinfo/insertJkinfoPreset";
    public static final String PREVIEW_URL = BASE_URL + "jkinfo/previewUrl";
    public static final String UPDATE_COLLECTION_TYPE = BASE_URL + "jkinfo/updateCollectionType";
    public static final String VIDEO_ROLE = BASE_URL + "jkinfo/videoRole";
}
