/*
 * Turns one line of stored location command text into a short keyword and appends it to a
 * caller-supplied LEVector. Five Perl5 patterns are compiled once in a static block.
 * ReadTemplateLine tries them in a fixed order and adds at most one entry per line: either a
 * captured word, or a fixed label for idle-timeout, add-location and RIP v2 lines.
 */
package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.util.LEDebug;
import com.pelsalio.ra.nms.util.LEVector;
import org.apache.oro.text.regex.MatchResult;
import org.apache.oro.text.regex.Perl5Compiler;
import org.apache.oro.text.regex.Perl5Matcher;
import org.apache.oro.text.regex.Perl5Pattern;

/**
 *
 *                  LELocationTemplate is designed to act as an interface
 *                  to the commands stored in the system, and use regular 
 *                  expressions to identify the commands.
 */

public class LELocationTemplate
{
    private static final String DEFAULT_PATTERN =
        "set\\s+location\\s+\\S+\\s+(\\w*)\\s+(\\S+)";
    private static final String TYPE_PATTERN =
        "set\\s+location\\s+\\S+\\s+(\\w+)";
    private static final String IDLE_PATTERN = 
        "set\\s+location\\s+\\S+\\s+idle_timeout\\s+(\\w+)\\s+(\\w*)";
    private static final String NAME_PATTERN =
        "add\\s+location\\s+(\\S+)";
    private static final String RIPV2_PATTERN =
        "set\\s+location\\s+\\S+\\s+rip\\s+v2\\s+(\\S+)";
    
    /**
     * One matcher is shared by every call, and getMatch returns the groups of the contains call
     * made just before it on this same object, so those two steps belong together.
     */
    static Perl5Matcher s_matcher = new Perl5Matcher();
    static Perl5Pattern s_defaultPattern;
    static Perl5Pattern s_typePattern;
    static Perl5Pattern s_idlePattern;
    static Perl5Pattern s_namePattern;
    static Perl5Pattern s_ripv2Pattern;
    
    static
    {
        Perl5Compiler compiler = new Perl5Compiler();
        // If any compile throws, the error is logged, and that pattern and every one after it in
        // this block stay null.
        try {
            s_defaultPattern = (Perl5Pattern) compiler.compile(DEFAULT_PATTERN, 1);
            s_typePattern = (Perl5Pattern) compiler.compile(TYPE_PATTERN, 1);
            s_idlePattern = (Perl5Pattern) compiler.compile(IDLE_PATTERN, 1);
            s_namePattern = (Perl5Pattern) compiler.compile(NAME_PATTERN, 1);
            s_ripv2Pattern = (Perl5Pattern) compiler.compile(RIPV2_PATTERN, 1);
        } catch (Exception e) { LEDebug.getLog().logln(20, e); }
    }
    
    protected static void ReadTemplateLine(LEVector v, String line)
    {
        try {
            // The default pattern is tried first and needs two tokens after the location name; for
            // "set location office encap ppp" it adds "encap".
            if (s_matcher.contains(line, s_defaultPattern))
            {
                MatchResult result = s_matcher.getMatch();
                v.add(result.group(1));
            }
            else if (s_matcher.contains(line, s_idlePattern))
            {
                v.add("idle_timeout");
            }
            else if (s_matcher.contains(line, s_namePattern))
            {
                v.add("add location");
            }
            else if (s_matcher.contains(line, s_typePattern))
            {
                MatchResult result = s_matcher.getMatch();
                v.add(result.group(1));
            }
            else if (s_matcher.contains(line, s_ripv2Pattern))
            {
                v.add("rip v2");
            }
        } catch (Exception e) { LEDebug.getLog().logln(20, e); }
    }
}
