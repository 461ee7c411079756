package com.github.alsadex.redukt;

public final class R {
    private R() {}
}
