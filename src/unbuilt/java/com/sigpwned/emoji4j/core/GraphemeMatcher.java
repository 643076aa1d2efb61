/*
 * Builds a matcher over a text string, and shares one lazily built trie through the static
 * Logger.defaultTrie field.
 */
package com.sigpwned.emoji4j.core;

import androidx.camera.core.Logger;

import coil3.svg.internal.AndroidSvg;

import com.sigpwned.emoji4j.core.grapheme.Emoji;

public final class GraphemeMatcher {
    public final String text;
    public final AndroidSvg trie;

    /**
     * After construction the match state is index 0, matched false, grapheme null, and start and
     * end 0.
     */
    public int index;
    public boolean matched;
    public Emoji grapheme;
    public int start;
    public int end;

    public GraphemeMatcher(String text) {
        // Lazily build the shared default trie
        AndroidSvg trie;
        // Holding the Logger.class lock across the check and the store keeps concurrent
        // constructors from each building a trie.
        synchronized(Logger.class) {
            trie = Logger.defaultTrie;
            if (trie == null) {
                trie = AndroidSvg.fromGraphemeData(Logger.getGraphemeData());
                Logger.defaultTrie = trie;
            }
        }
        this.trie = trie;
        this.text = text;
    }
}
