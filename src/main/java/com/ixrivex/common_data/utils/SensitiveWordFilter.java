/*
 * Checks user text in two separate ways. A list of regular expressions, loaded by initPatterns,
 * drives matchesAnyPattern and containsSensitiveWord. A plain word list, loaded by initWords,
 * drives replaceSensitiveWords and containsWord. Both loaders set the one shared initialized flag,
 * which is why the word methods also check that sensitiveWords is not null. After only initWords,
 * the pattern list is empty and pattern checks return false. All state lives on the singleton, and
 * each replace or containsWord call clears the shared result collections first.
 */
package com.ixrivex.common_data.utils;

import com.sysavia.common_lib.CommonManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

public class SensitiveWordFilter {

    private static volatile SensitiveWordFilter instance;

    private static final String TAG = "SensitiveWord";


    private List<String> sensitiveWords;

    /**
     * Maps the start index of a match to its exclusive end, keeping the longest end found for each
     * start.
     */
    private HashMap<Integer, Integer> matchIndexMap;

    private List<Pattern> patterns = new ArrayList();

    /**
     * Built from maskLength asterisks. Each mask is cut from it, so a matched span must not be
     * longer than maskLength characters.
     */
    private StringBuilder maskBuilder;

    /**
     * 敏感词库默认配字符
     */
    private final String maskChar = "*";
    /**
     * 敏感词库最大配字符数
     */
    private final int maskLength = 200;

    /**
     * 匹配到的敏感词
     */
    private Set<String> filteredWords = new HashSet<>();

    /**
     * Unlike filteredWords, this list keeps a word once per masked occurrence.
     */
    private List<String> filteredWordList = new ArrayList<>();

    private String charset = "UTF-8";

    private boolean initialized = false;

    private SensitiveWordFilter() {
    }

    public static SensitiveWordFilter getInstance() {

        if (instance == null) {
            synchronized (SensitiveWordFilter.class) {
                if (instance == null) {
                    instance = new SensitiveWordFilter();
                }
            }
        }
        return instance;
    }

    /**
     * Uses the pattern list, not the word list, and shows the community-rules toast before
     * returning true.
     */
    public static boolean containsSensitiveWord(String content) {
        boolean ret = getInstance().matchesAnyPattern(content);
        if (ret) {
            ToastUtils2.showShortToast("您输入的内容违反了《社区规则》，请更换发布内容");
        }
        return ret;
    }


    /**
     * Masks each match with as many * as it has characters. All spans are collected on the
     * unmasked text first, and same-length replacement keeps the later indexes valid. Before
     * initialization, text is returned unchanged.
     */
    public String replaceSensitiveWords(String text) {
        if (!initialized || sensitiveWords == null) {
            return text;
        }

        filteredWords.clear();
        filteredWordList.clear();
        matchIndexMap.clear();
        StringBuilder strBuilder = new StringBuilder(text);

        if (this.sensitiveWords.size() > 0) {
            for (int i = 0; i < this.sensitiveWords.size(); i++) {
                String sword = this.sensitiveWords.get(i);
                int tempPos = 0;
                while (true) {
                    // The search resumes after the end of the last hit, so overlapping repeats of
                    // the same word are skipped. With the word "aa" in "aaa", only start 0 is
                    // found.
                    int openPos = strBuilder.indexOf(sword, tempPos);
                    if (openPos <= -1) {
                        break;
                    }
                    tempPos = openPos + sword.length();
                    Integer value = this.matchIndexMap.get(openPos);
                    // When two words begin at the same index, the longer span wins. With the words
                    // "ab" and "abc" in "abcd", index 0 maps to end 3.
                    if ((value == null) || ((value != null) && (tempPos > value.intValue()))) {
                        this.matchIndexMap.put(Integer.valueOf(openPos), Integer.valueOf(tempPos));
                    }
                }
            }
        }

        // HashMap order is arbitrary. That is acceptable because every replacement keeps the text
        // length, so each stored index still points at the same place.
        for (Integer integer : this.matchIndexMap.keySet()) {
            Integer value = this.matchIndexMap.get(integer);
            String matched = strBuilder.substring(integer.intValue(), value.intValue());
            // A span that overlaps one already masked contains '*' and is masked without being
            // recorded. With "abc" at 0 and "bcd" at 1, whichever span runs second is not
            // recorded.
            if (!matched.contains(this.maskChar)) {
                this.filteredWords.add(matched);
                this.filteredWordList.add(matched);
            }
            strBuilder.replace(integer.intValue(), value.intValue(), this.maskBuilder.substring(0, value.intValue() - integer.intValue()));
        }

        return strBuilder.toString();
    }

    public void initPatterns(List<String> pDbList) {
        // A null or empty list keeps the previous patterns and flag unchanged.
        if (pDbList == null || pDbList.isEmpty()) {
            Logger.logDebugTag(TAG, "initPatternDb: patternList empty" + pDbList);
            return;
        }

        patterns.clear();
        for (String pStr : pDbList) {
            // An invalid regular expression throws here, leaving the list holding only the
            // patterns compiled before it and the flag unchanged.
            Pattern pattern = Pattern.compile(pStr);//初始化时编译好
            patterns.add(pattern);
        }

        initialized = true;
    }

    public void initWords(List<String> wordsList) {
        if ((wordsList == null) || (wordsList.isEmpty())) {
            return;
        }

        // The mask buffer is rebuilt on every load.
        this.maskBuilder = new StringBuilder(this.maskLength);
        for (int i = 0; i < this.maskLength; i++) {
            this.maskBuilder.append(this.maskChar);
        }

        // The caller's list is kept by reference, not copied.
        this.sensitiveWords = wordsList;

        this.matchIndexMap = new HashMap(wordsList.size());
        initialized = true;
    }

    public boolean matchesAnyPattern(String message) {
        if (!initialized) {
            return false;
        }

        try {
            for (Pattern pattern : patterns) {
                // find() succeeds on a match anywhere in the message, not only on a whole-message
                // match. Exceptions are logged and counted as no match.
                if (pattern.matcher(message).find()) {
                    return true;
                }
            }

        } catch (Exception e) {
            Logger.logWithException(TAG, "isDetain: ", e);
        }
        return false;
    }

    public boolean containsWord(String text) {
        if (!initialized || sensitiveWords == null) {
            return false;
        }

        boolean retValue = false;
        filteredWords.clear();
        filteredWordList.clear();
        StringBuilder strBuilder = new StringBuilder(text);

        if (sensitiveWords.size() > 0) {
            for (int i = 0; i < this.sensitiveWords.size(); i++) {
                String sword = this.sensitiveWords.get(i);

                // Returns at the first word found. The filtered-word collections are cleared but
                // never filled by this method.
                int openPos = strBuilder.indexOf(sword, 0);
                if (openPos > -1) {
                    return true;
                }
            }
        }

        return retValue;
    }
}
