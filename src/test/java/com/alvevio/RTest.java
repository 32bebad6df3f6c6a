/*
 * Checks the generated R constants against the packaged resource archive by running the aapt
 * command-line tool and searching its text output for each constant's id, once in the resource
 * table and once in the native_ad layout tree.
 */
package com.alvevio;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import org.junit.Test;

public class RTest {
    private static String aaptDump(String arguments) throws Exception {
        // Arguments are split on single spaces, so no path may contain a space; only standard
        // output is read, until the tool closes it.
        Process process = new ProcessBuilder(("aapt dump " + arguments).split(" ")).start();
        return new String(process.getInputStream().readAllBytes());
    }

    @Test
    public void everyFieldOfRIsPackagedAtItsId() throws Exception {
        String dump = aaptDump("resources target/alvevio.ap_");
        for (Class<?> type : R.class.getDeclaredClasses()) {
            for (Field field : type.getFields()) {
                // For example, a field title with value 0x7f010000 in nested class id gives the
                // entry "0x7f010000 com.alvevio:id/title:".
                String entry = String.format("0x%08x com.alvevio:%s/%s:", field.getInt(null), type.getSimpleName(), field.getName());
                assertTrue(entry, dump.contains(entry));
            }
        }
    }

    @Test
    public void nativeAdHoldsAViewForEveryId() throws Exception {
        String tree = aaptDump("xmltree target/alvevio.ap_ res/layout/native_ad.xml");
        for (Field field : R.id.class.getFields()) {
            // Only the id value is searched for, so any attribute in the layout that references
            // the id satisfies the check.
            String id = String.format("=@0x%08x", field.getInt(null));
            assertTrue(field.getName(), tree.contains(id));
        }
    }
}
