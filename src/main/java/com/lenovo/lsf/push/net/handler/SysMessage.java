/*
 * Plain package-private holder of six string fields and one boolean, with no behavior.
 */
package com.lenovo.lsf.push.net.handler;

class SysMessage {

    String          messageFBID;
    String          eveType;
    String          notifFlag;
    String          notifContent;
    String          notifTitle;
    String          intentUri;
    boolean         notifVisib;

}
