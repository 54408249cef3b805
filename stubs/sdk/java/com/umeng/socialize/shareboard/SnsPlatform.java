// Stand-in for the Umeng share SDK, written from the app's calls (ShareBoardClickHandler):
// the share board entry that was chosen; the app reads nothing from it.
package com.umeng.socialize.shareboard;

public class SnsPlatform {
}
