/*
 * Turns text into PageEntry lists and writes them back. readPages parses the given text directly;
 * when the text carries a redirect marker, it instead resolves a URL from it, downloads that text
 * with HttpTextFetcher and parses it with the URL as the base. Each section holds a score line and
 * a path line, and UrlUtils resolves the path.
 */
package app.content.loader.feed.pages;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import strings.codec.table.StringTable;

// Reads and writes page lists; the first section of the content is skipped as a header.
public class PageParser {
    /**
     * On the main thread, a Handler is built that, for code 0x01, unpacks {source name, content,
     * callback} from an Object[] and runs parseAndNotify.
     */
    public PageParser(){
        if(MainThreadChecker.isMainThread()) {
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case 0x01:
                            Object[] objs = (Object[]) msg.obj;
                            String sourceName = (String) objs[0];
                            String content = (String) objs[1];
                            PageLoadCallback listener = (PageLoadCallback) objs[2];
                            PageParser.this.parseAndNotify(sourceName, content, listener);
                            break;
                    }
                }
            };
        }
    }

    public List<PageEntry> readPages(String dir, String sourceName){
        if(TextUtils.isEmpty(sourceName))
            return null;

        // Text with the redirect marker is not parsed itself. The pages come from the downloaded
        // target instead, and an unresolvable URL gives null.
        if(sourceName.contains(StringTable.decode(""))) {
            String redirectUrl = resolveRedirect(dir, sourceName);
            if(!TextUtils.isEmpty(redirectUrl)){
                HttpTextFetcher fetcher = new HttpTextFetcher();
                return parsePages(redirectUrl, fetcher.fetch(redirectUrl));
            }
            else{
                return null;
            }
        }
        return parsePages(dir, sourceName);
    }

    public boolean writePages(@NonNull String filepath, List<PageEntry> pages) {
        boolean r = false;
        String fileContent1 = formatPages(pages);
        // Nothing is written, and false is returned, when no entries format or when the existing
        // file is empty or unreadable.
        if(!TextUtils.isEmpty(fileContent1)) {
            String fileContent = FileUtils.readFile(filepath);
            if(!TextUtils.isEmpty(fileContent)) {
                int i = fileContent.indexOf(StringTable.decode(""));
                // A marker found after position 0 keeps the text before it as a header that ends
                // with a newline. A marker at position 0, or no marker at all, replaces the whole
                // file, starting with the default header.
                if (i > 0) {
                    String s = fileContent.substring(0, i);
                    if(!s.endsWith("\n"))
                        s += "\n";
                    fileContent = s + fileContent1 + StringTable.decode("");
                } else {
                    fileContent = StringTable.decode("") + fileContent1 + StringTable.decode("");
                }
                r = FileUtils.writeFile(filepath, fileContent);
            }
        }
        return r;
    }

    public String formatPages(List<PageEntry> pages){
        String r = "";
        if(pages != null){
            for (int i=0; i<pages.size(); i++){
                PageEntry v = pages.get(i);
                // Each entry becomes a prefix, the score in Float.toString form (2.0f gives
                // "2.0"), a separator, the name and a newline.
                r += StringTable.decode("") + v.getScore() + StringTable.decode("") + v.getName() + "\n";
            }
        }
        return r;
    }

    public final void parseAndNotify(String dir, String content, PageLoadCallback listener){
        List<PageEntry> pages = parsePages(dir, content);
        if (listener != null) {
            // A null result and an empty result both go to onEmpty.
            if (pages != null && pages.size() > 0)
                listener.onLoaded(pages);
            else
                listener.onEmpty();
        }
    }

    public final List<PageEntry> parsePages(String dir, String content){
        List<PageEntry> r = null;
        if(!TextUtils.isEmpty(content)) {
            String[] lines_content = content.split(StringTable.decode(""));
            if (lines_content != null && lines_content.length > 1) {
                r = new ArrayList<>(lines_content.length - 1);
                // Sections that give no entry are skipped, so the list can end up empty. Content
                // with fewer than two sections yields null.
                for (int i = 1; i < lines_content.length; i++) {
                    String line_content = lines_content[i];
                    PageEntry entry = parsePage(dir, line_content);
                    if (entry != null)
                        r.add(entry);
                }
            }
        }
        return r;
    }

    public final PageEntry parsePage(@NonNull String dir, @NonNull String lineContent) {
        PageEntry r  = null;
        String[] content1s = lineContent.split("\n");
        if(content1s.length >= 2) {
            String path = content1s[1].trim();
            float v = parseScore(content1s[0].trim());
            String url = UrlUtils.resolveUrl(dir, path);
            r = new PageEntry(url, v);
        }
        return r;
    }

    public final float parseScore(@NonNull String cs){
        float r = 0;
        // When the text ends with the table suffix, its last character is dropped. Unparsable text
        // gives 0, so "abc" becomes 0 and "1.5" becomes 1.5.
        if(cs.endsWith(StringTable.decode(""))){
            cs = cs.substring(0, cs.length() - 1);
        }
        try {
            r = Float.parseFloat(cs);
        } catch (NumberFormatException e) {
            r = 0;
        }
        return r;
    }

    public final String resolveRedirect(String dir, String lineContent){
        if(TextUtils.isEmpty(lineContent))
            return null;
        String[] contents = lineContent.split(StringTable.decode(""));
        // The URL is the second line of the section after the first marker, trimmed and resolved
        // against dir. Any missing piece gives null.
        if(contents == null || contents.length <= 1) {
            return null;
        }
        lineContent = contents[1];
        String[] fs = lineContent.split("\n");
        if (fs.length < 2)
            return null;
        lineContent = fs[1].trim();
        lineContent = UrlUtils.resolveUrl(dir, lineContent);
        return lineContent;
    }
}
