/*
 * Stand-in for the PDF viewer library (com.github.barteksc, not served; it draws with a native
 * renderer): it opens the PDF, checks that it is one and counts its pages, and shows each page as
 * a plain sheet with its number.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends View {
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page[^s]");
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int pageCount;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(32);
    }

    public int getPageCount() {
        return pageCount;
    }

    public Configurator fromAsset(String assetName) {
        return new Configurator(() -> getContext().getAssets().open(assetName));
    }

    public Configurator fromFile(File file) {
        return new Configurator(() -> new FileInputStream(file));
    }

    interface Source {
        InputStream open() throws IOException;
    }

    public class Configurator {
        private final Source source;

        Configurator(Source source) {
            this.source = source;
        }

        /**
         * Unlike the library, which opens and renders the document in the background, this reads
         * the whole stream at once on the calling thread, so getPageCount already holds the count
         * of page entries when load returns.
         */
        public void load() {
            pageCount = 0;
            try (InputStream in = source.open()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
                String text = new String(bytes.toByteArray(), StandardCharsets.ISO_8859_1);
                if (!text.startsWith("%PDF-")) {
                    throw new IOException("not a PDF");
                }
                for (Matcher matcher = PAGE.matcher(text); matcher.find(); ) {
                    pageCount++;
                }
            } catch (IOException e) {
                Log.e("PDFView", "load error", e);
            }
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int pageHeight = getWidth() * 4 / 3;
        for (int i = 0; i < pageCount; i++) {
            paint.setColor(0xFFFFFFFF);
            canvas.drawRect(16, 16 + i * (pageHeight + 16), getWidth() - 16, (i + 1) * (pageHeight + 16), paint);
            paint.setColor(0xFF000000);
            canvas.drawText(String.valueOf(i + 1), getWidth() / 2f, i * (pageHeight + 16) + pageHeight / 2f, paint);
        }
    }
}
