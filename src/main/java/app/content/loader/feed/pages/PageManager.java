/*
 * Loads a page list from a file and saves it back after renaming the pages after the files in a
 * directory. loadPages reads the file text and hands it to PageParser, with the directory as the
 * base for relative paths. savePages lists the directory's file names, sorts them as numbers,
 * copies them onto the pages in order, trims surplus pages, and has PageParser rewrite the file.
 * Loading does nothing unless parser is set.
 */
package app.content.loader.feed.pages;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PageManager {
    public PageParser parser = new PageParser();
    public AdSourceKind listener;

    public PageManager() {
        // On the main thread, a Handler is built that forwards the payload of message code 0x01 to
        // the listener.
        if(MainThreadChecker.isMainThread()) {
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case 0x01:
                            if (listener != null)
                                listener.onPages((List<Object>) msg.obj);
                            break;
                    }
                }
            };
        }
    }

    public List<PageEntry> loadPages(String dir, String file){
        List<PageEntry> r = null;
        // If either argument is empty, null is returned and nothing is read.
        if(TextUtils.isEmpty(dir) || TextUtils.isEmpty(file))
            return r;

        if(parser != null){
            String content = FileUtils.readFile(file);
            r = parser.readPages(dir, content);
        }
        return r;
    }

    public boolean savePages(String dir, String file, List<PageEntry> pages){
        boolean r = false;
        if(pages != null && pages.size()>0) {
            List<String> filenames = FileUtils.listFilesAt(dir);
            // Names compare as integers, so "10" sorts after "9". When parsing fails, any name not
            // yet parsed counts as 0.
            Collections.sort(filenames, new Comparator() {
                public int compare(Object o1, Object o2) {
                    String s1 =  (String)o1;
                    String s2 =  (String)o2;
                    int n1= 0;
                    int n2= 0;
                    try {
                        n1 = Integer.valueOf(s1);
                        n2 = Integer.valueOf(s2);
                    }
                    catch (Exception e){

                    }
                    return n1-n2;
                }
            });
            // The pages list is changed in place before it is written.
            applyNames(pages, filenames);

            r = parser.writePages(file, pages);
        }
        return r;
    }

    public final void applyNames(List<PageEntry> pages, List<String> filenames){
        if(pages == null || filenames == null)
            return;
        // Pages and names are paired by position. With 5 pages and 3 names, pages 0-2 take the
        // names and pages 4 and then 3 are removed; surplus names are ignored.
        int n = Math.min(pages.size(), filenames.size());
        for (int i=0; i<n; i++){
            String filename = filenames.get(i);
            PageEntry entry = pages.get(i);
            entry.setName(filename);
        }
        if(n < pages.size()) {
            for(int i= pages.size()-1;i>=n;i--){
                pages.remove(i);
            }
        }
    }
}
