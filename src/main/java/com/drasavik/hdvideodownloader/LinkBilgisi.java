package com.drasavik.hdvideodownloader;

/**
 * A found link as handed back through IReturnAsync.getLink; nothing reads its contents.
 */
public class LinkBilgisi {
}
