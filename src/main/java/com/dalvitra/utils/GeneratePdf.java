/*
 * Renders payment receipts as PDF files with PdfDocument and returns the written File, or null
 * when input is missing or a step fails. Each generator decodes the logo into the shared static
 * bmp and scaledBmp and opens a 595 x 842 page. It draws the logo, a bold title at y 230 and a
 * rule at y 250, then label/value rows stepping by rowHeight, then a centred green or red status
 * line. The mini-statement generators keep page 1 for that summary and page their rows through
 * drawHeader, drawTableHeaders and a row drawer. drawTextWithStaticLayout wraps long values and
 * returns their bottom so the next row can be placed.
 */
package com.dalvitra.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.pdf.PdfDocument;
import android.os.Environment;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.dalvitra.R;
import com.dalvitra.models.AEPS2MiniStatementDataModel;
import com.dalvitra.models.AEPSMiniStatementDataModel;
import com.dalvitra.models.Aeps2BalanceEnquiryDataModel;
import com.dalvitra.models.AepsServiceDataModel;
import com.dalvitra.models.AirtelBankMiniStatementDataModel;
import com.dalvitra.models.BBPSPaymentResponseDataModel;
import com.dalvitra.models.DmtTransactionDataModel;
import com.dalvitra.models.MiNIAirtelNPCITransactionData;
import com.dalvitra.models.PayRechargeDataModel;
import com.dalvitra.models.PayoutTransactionDataModel;
import com.dalvitra.models.ProductListDataModel;
import com.dalvitra.models.ProductPurchaseDataModel;
import com.dalvitra.models.WalletToWalletTransactionDataModel;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.Objects;

/**
 * Static helpers that draw one-page A4 receipts, or multi-page mini statements, onto an android
 * PdfDocument and write them to a file. The layout values are shared static fields that no
 * generator changes; generateProductPDF uses its own wider columnWidth.
 */
public class GeneratePdf {

    /**
     * Shared, mutable logo state. Every generator decodes app_logo into bmp and stretches it into
     * scaledBmp before drawing. drawHeader reads scaledBmp for continuation pages, so it can only
     * show a logo after some generator has filled it in this process.
     */
    public static Bitmap bmp, scaledBmp;

    /**
     * PDF page size in points (1/72 inch). 595 x 842 is A4 portrait, and every page of every
     * generator uses it, including each PageInfo built for a continuation page.
     */
    public static int pageHeight = 842;
    /**
     * Also the width used to centre the status line and to size wrapped blocks: with int division,
     * pageWidth / 3 = 198 and pageWidth / 2 = 297.
     */
    public static int pageWidth = 595;
    /**
     * Logo target size. createScaledBitmap stretches app_logo to exactly 220 x 150, whatever the
     * aspect ratio of the source.
     */
    public static int logoHeight = 150;
    /**
     * Centred on the 595-wide canvas, a 220-wide logo starts at (595 - 220) / 2 = 187.5 and ends
     * at 407.5.
     */
    public static int logoWidth = 220;
    /**
     * Baseline y of the rule below the title and the starting value of every generator's row
     * cursor. Adding rowHeight puts the first plain row at 290, and table headings on continuation
     * pages go 50 below it, at 300.
     */
    public static int lineY = 250;
    /**
     * Left x of the title, the rule start and every label. With 5 added it also gives the first
     * table column (55) on continuation pages.
     */
    public static int startX = 50;
    /**
     * Step between row baselines. It is also the gap added after a wrapped block and between the
     * last row and the status line. The row drawers declare a local rowHeight that hides this one
     * inside them.
     */
    public static int rowHeight = 40;
    /**
     * Distance from the label x (startX) to the value x, and half the rule's length.
     * generateProductPDF uses a local 230 instead.
     */
    public static int columnWidth = 200;
    /**
     * Top y of the logo on first pages, so the logo covers y 10 to 160. drawHeader places it at 20
     * on continuation pages instead.
     */
    public static int imgTopMargin = 10;
    /**
     * Title baseline. It sits below the logo bottom at 160 and 20 above the rule at lineY.
     */
    public static int titleY = 230;


    /**
     * Builds a one-page mobile recharge receipt and saves it. file is assigned only at the save
     * step, so a null transactionData, a null status or any other exception while drawing is
     * logged and gives null. action must equal "DOWNLOAD" (null-safe compare) to target public
     * Downloads with toasts. Any other value, null included, writes to getFilesDir() without a
     * toast.
     */
    public static File generateMobileRechargePDF(Context context, String title, PayRechargeDataModel.TransactionData transactionData, String action) {
        File file = null;
        try {
            // Decoding and scaling run on every call and replace the shared bitmaps. Only the
            // scaled copy is drawn; bmp itself is not drawn here.
            bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.app_logo);
            // Passing filter false scales without bilinear filtering. The result is exactly
            // logoWidth x logoHeight.
            scaledBmp = Bitmap.createScaledBitmap(bmp, logoWidth, logoHeight, false);

            PdfDocument pdfDocument = new PdfDocument();
            Paint paint = new Paint();
            Paint textPaint = new Paint();

            // Page number 1. PdfDocument allows only one open page at a time, so this page must be
            // finished before writeTo.
            PdfDocument.PageInfo mypageInfo = new PdfDocument.PageInfo.Builder(pageWidth, pageHeight, 1).create();
            PdfDocument.Page myPage = pdfDocument.startPage(mypageInfo);
            Canvas canvas = myPage.getCanvas();

            // Calculate the X coordinate for centering the bitmap
            int canvasWidth = canvas.getWidth();
            int bitmapWidth = scaledBmp.getWidth();

            // Example: (595 - 220) / 2.0f = 187.5, which centres the logo horizontally; the 2.0f
            // keeps the half point.
            float bitmapStartX = (canvasWidth - bitmapWidth) / 2.0f;
            // Draw the bitmap only if it's not null
            if (scaledBmp != null) {
                canvas.drawBitmap(scaledBmp, bitmapStartX, imgTopMargin, paint);
            } else {
                Log.d("generatePDF", "Bitmap is null. Skipping bitmap drawing.");
            }

            // textPaint is reused for the title, the rows and the status, so each section sets
            // colour, size and typeface again before drawing.
            textPaint.setColor(ContextCompat.getColor(context, R.color.black));
            textPaint.setTextSize(25);
            textPaint.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD));
            // Canvas.drawText positions text by its baseline, so y 230 is where the title's
            // letters sit, not their top.
            canvas.drawText(title, startX, titleY, textPaint);

            Paint linePaint = new Paint();
            linePaint.setColor(ContextCompat.getColor(context, R.color.black));
            linePaint.setStrokeWidth(2);
            // Rule from x 50 to 50 + 2 * 200 = 450, 20 below the title baseline. Its length
            // follows columnWidth.
            canvas.drawLine(startX, lineY, startX + columnWidth * 2, lineY, linePaint);

            // Back to size 20, normal, black for the rows. Without this reset the rows would
            // inherit the bold size-25 title style.
            textPaint.setColor(ContextCompat.getColor(context, R.color.black));
            textPaint.setTextSize(20);
            textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));

            // y is the running baseline cursor. Each row adds rowHeight first, giving baselines
            // 290, 330, 370, 410 and 450 for the five rows.
            int y = lineY;

            // Draw second row data
            y += rowHeight;
            canvas.drawText("Mobile Number :", startX, y, textPaint);
            // Values start at the fixed column startX + columnWidth = 250, level with their
            // label's baseline.
            canvas.drawText(transactionData.getAccount(), startX + columnWidth, y, textPaint);

            // Draw third row data
            y += rowHeight;
            canvas.drawText("Operator :", startX, y, textPaint);
            canvas.drawText(transactionData.getOperator(), startX + columnWidth, y, textPaint);

            // Draw fourth row data
            y += rowHeight;
            canvas.drawText("Amount :", startX, y, textPaint);
            // The amount is appended as the model returns it after "Rs. ", so any decimal
            // formatting comes from the model.
            canvas.drawText("Rs. " + transactionData.getAmount(), startX + columnWidth, y, textPaint);

            // Draw fifth row data
            y += rowHeight;
            canvas.drawText("Transaction ID :", startX, y, textPaint);
            canvas.drawText(transactionData.getTxnId(), startX + columnWidth, y, textPaint);

            // Draw sixth row data
            y += rowHeight;
            canvas.drawText("Date :", startX, y, textPaint);
            // Prefers the converted created-at time. If that conversion returns an empty string,
            // it falls back to Utility.transactionDateConvert(), and if that is empty too only the
            // label is drawn. Each converter is called twice, once to test and once to draw.
            if (!Utility.transactionResponseDateConvert(transactionData.getCreatedAt()).isEmpty()) {
                canvas.drawText(Utility.transactionResponseDateConvert(transactionData.getCreatedAt()), startX + columnWidth, y, textPaint);
            } else {
                if (!Utility.transactionDateConvert().isEmpty()) {
                    canvas.drawText(Utility.transactionDateConvert(), startX + columnWidth, y, textPaint);
                }
            }

            // Draw Payment Status
            y += rowHeight;
            String status;
            // Case-sensitive substring test: only a status containing lowercase "success" takes
            // the green branch, and every other value takes the red one. A null status throws, and
            // the method then returns null.
            if (transactionData.getStatus().contains("success")) {
                status = context.getString(R.string.rechargeSuccessful);
                textPaint.setColor(ContextCompat.getColor(context, R.color.color00B400));
            } else {
                status = context.getString(R.string.rechargeFailed);
                textPaint.setColor(ContextCompat.getColor(context, R.color.colorE71322));
            }
            // The status is drawn larger (30) than the rows. measureText below uses the current
            // size, so this setTextSize must come before the measurement.
            textPaint.setTextSize(30);
            float statusWidth = textPaint.measureText(status);
            // Centring example: a string 200 points wide gives (595 - 200) / 2 = 197.5.
            float statusX = (pageWidth - statusWidth) / 2.0f;
            // Drawn one more rowHeight below the cursor: after the date row y is 490, so the
            // status baseline is 530.
            canvas.drawText(status, statusX, y + rowHeight, textPaint);

            // Closes page 1. writeTo throws IllegalStateException while a page is still open, and
            // nothing drawn on this canvas afterwards reaches the document.
            pdfDocument.finishPage(myPage);

            // Save pdfDocument as a file
            if (Objects.equals(action, "DOWNLOAD")) {
                // The name comes from generateUniqueFileName. Opening a file in this shared
                // directory can fail with IOException, which the catch below turns into a null
                // result.
                file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), generateUniqueFileName(title));
            } else {
                // For sharing, save to the app's private storage
                file = new File(context.getFilesDir(), generateUniqueFileName(title));
            }
            // With no options, Files.newOutputStream creates the file or truncates an existing
            // one. try-with-resources closes the stream even when writeTo throws.
            try (OutputStream out = Files.newOutputStream(file.toPath())) {
                // On IOException null is returned, as for a failure while drawing.
                pdfDocument.writeTo(out);
                // Show appropriate message based on action
                if (Objects.equals(action, "DOWNLOAD")) {
                    // Toast.makeText needs a thread with a Looper, so a DOWNLOAD call is expected
                    // on the main thread.
                    Toast.makeText(context, "PDF file generated successfully.", Toast.LENGTH_SHORT).show();
                }
            } catch (IOException e) {
                file = null; // nothing was written
                if (Objects.equals(action, "DOWNLOAD")) {
                    Toast.makeText(context, "Failed to generate PDF file.", Toast.LENGTH_SHORT).show();
                }
            }
            // Releases the document once its bytes are written; this runs on both the success path
            // and the IOException path.
            pdfDocument.close();
        } catch (Exception e) {
            // Any other failure, such as a null field or a missing resource, is only logged. file
            // keeps the value it had at that moment, which is null unless the failure came after
            // it was assigned.
            Log.e("generatePDF", "error" + e);
        }
        return file;
    }


    /**
     * Builds a file name from the title plus the current epoch-millisecond time, and every run of
     * whitespace becomes one underscore. Example: "Mobile  Recharge" at time 123 gives
     * "Mobile_Recharge_123.pdf". Two calls with the same title in the same millisecond give the
     * same name, and the later write truncates the earlier file. A null title throws
     * NullPointerException.
     */
    public static String generateUniqueFileName(String title) {
        // Append a timestamp to the title to ensure uniqueness
        String timestamp = String.valueOf(System.currentTimeMillis());
        return title.replaceAll("\\s+", "_") + "_" + timestamp + ".pdf";
    }


    /**
     * DTH recharge receipt with the same layout and save rules as generateMobileRechargePDF, the
     * account shown as "Subscriber Number :". The five rows land on baselines 290 to 450 and the
     * status on 530. The result is the saved File, or null on any failure.
     */
    public static File generateDTHRechargePDF(Context context, String title, PayRechargeDataModel.TransactionData transactionData, String action) {
        File file = null;
        try {
            // Refreshes the shared logo bitmaps for this call before any page exists.
            bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.app_logo);
            scaledBmp = Bitmap.createScaledBitmap(bmp, logoWidth, logoHeight, false);

            PdfDocument pdfDocument = new PdfDocument();
            Paint paint = new Paint();
            Paint textPaint = new Paint();

            PdfDocument.PageInfo mypageInfo = new PdfDocument.PageInfo.Builder(pageWidth, pageHeight, 1).create();
            PdfDocument.Page myPage = pdfDocument.startPage(mypageInfo);
            Canvas canvas = myPage.getCanvas();

            // Calculate the X coordinate for centering the bitmap
            int canvasWidth = canvas.getWidth();
            int bitmapWidth = scaledBmp.getWidth();

            // Centring: the 220-wide logo starts at 187.5 on the 595-wide canvas.
            float bitmapStartX = (canvasWidth - bitmapWidth) / 2.0f;
            // Draw the bitmap only if it's not null
            if (scaledBmp != null) {
                canvas.drawBitmap(scaledBmp, bitmapStartX, imgTopMargin, paint);
            } else {
                Log.d("generatePDF", "Bitmap is null. Skipping bitmap drawing.");
            }

            textPaint.setColor(ContextCompat.getColor(context, R.color.black));
            textPaint.setTextSize(25);
            textPaint.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD));
            canvas.drawText(title, startX, titleY, textPaint);

            Paint linePaint = new Paint();
            linePaint.setColor(ContextCompat.getColor(context, R.color.black));
            linePaint.setStrokeWidth(2);
            // The rule runs from x 50 to 450 at y 250, that is startX + 2 * columnWidth.
            canvas.drawLine(startX, lineY, startX + columnWidth * 2, lineY, linePaint);

            textPaint.setColor(ContextCompat.getColor(context, R.color.black));
            textPaint.setTextSize(20);
            textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));

            int y = lineY;

            // Draw second row data
            y += rowHeight;
            canvas.drawText("Subscriber Number :", startX, y, textPaint);
            // Same fixed value column at x 250 as the mobile receipt.
            canvas.drawText(transactionData.getAccount(), startX + columnWidth, y, textPaint);

            // Draw third row data
            y += rowHeight;
            canvas.drawText("Operator :", startX, y, textPaint);
            canvas.drawText(transactionData.getOperator(), startX + columnWidth, y, textPaint);

            // Draw fourth row data
            y += rowHeight;
            canvas.drawText("Amount :", startX, y, textPaint);
            canvas.drawText("Rs. " + transactionData.getAmount(), startX + columnWidth, y, textPaint);

            // Draw fifth row data
            y += rowHeight;
            canvas.drawText("Transaction ID :", startX, y, textPaint);
            canvas.drawText(transactionData.getTxnId(), startX + columnWidth, y, textPaint);

            // Draw sixth row data
            y += rowHeight;
            canvas.drawText("Date :", startX, y, textPaint);
            // Same date fallback as the mobile receipt: created-at first, then
            // transactionDateConvert(), then the label alone.
            if (!Utility.transactionResponseDateConvert(transactionData.getCreatedAt()).isEmpty()) {
                canvas.drawText(Utility.transactionResponseDateConvert(transactionData.getCreatedAt()), startX + columnWidth, y, textPaint);
            } else {
                if (!Utility.transactionDateConvert().isEmpty()) {
                    canvas.drawText(Utility.transactionDateConvert(), startX + columnWidth, y, textPaint);
                }
            }

            // Draw Payment Status
            y += rowHeight;
            String status;
            // Lowercase "success" substring only; any other status text shows the failed resource
            // string in red.
            if (transactionData.getStatus().contains("success")) {
                status = context.getString(R.string.rechargeSuccessful);
                textPaint.setColor(ContextCompat.getColor(context, R.color.color00B400));
            } else {
                status = context.getString(R.string.rechargeFailed);
                textPaint.setColor(ContextCompat.getColor(context, R.color.colorE71322));
            }
            textPaint.setTextSize(30);
            float statusWidth = textPaint.measureText(status);
            float statusX = (pageWidth - statusWidth) / 2.0f;
            // Baseline 490 + 40 = 530, centred by the measured width at size 30.
            canvas.drawText(status, statusX, y + rowHeight, textPaint);

            // Must come before writeTo; nothing drawn after this reaches the page.
            pdfDocument.finishPage(myPage);

            // Save pdfDocument as a file
            if (Objects.equals(action, "DOWNLOAD")) {
                file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), generateUniqueFileName(title));
            } else {
                // For sharing, save to the app's private storage
                file = new File(context.getFilesDir(), generateUniqueFileName(title));
            }
            // Creates or truncates the file; an IOException nulls the result below.
            try (OutputStream out = Files.newOutputStream(file.toPath())) {
                pdfDocument.writeTo(out);
                // Show appropriate message based on action
                if (Objects.equals(action, "DOWNLOAD")) {
                    Toast.makeText(context, "PDF file generated successfully.", Toast.LENGTH_SHORT).show();
                }
            } catch (IOException e) {
                file = null; // nothing was written
                if (Objects.equals(action, "DOWNLOAD")) {
                    Toast.makeText(context, "Failed to generate PDF file.", Toast.LENGTH_SHORT).show();
                }
            }
            // Called after the write on both the success path and the IOException path.
            pdfDocument.close();
        } catch (Exception e) {
            Log.e("generatePDF", "error" + e);
        }
        return file;
    }


    /**
     * DMT transfer receipt. The first row is the account holder name drawn with
     * drawTextWithStaticLayout, so a long name wraps within 297 points. The rows after it follow
     * from the wrapped block's bottom rather than fixed baselines. Those later values sit at x 272
     * (startX + columnWidth + 22), two points right of the name at 270. The status text comes from
     * literal strings rather than string resources.
     */
    public static File generateDmtRechargePDF(Context context, String title, DmtTransactionDataModel.DmtTransactionData transactionData, String action) {
        File file = null;
        try {
            bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.app_logo);
            scaledBmp = Bitmap.createScaledBitmap(bmp, logoWidth, logoHeight, false);

            PdfDocument pdfDocument = new PdfDocument();
            Paint paint = new Paint();
            Paint textPaint = new Paint();

            PdfDocument.PageInfo mypageInfo = new PdfDocument.PageInfo.Builder(pageWidth, pageHeight, 1).create();
            PdfDocument.Page myPage = pdfDocument.startPage(mypageInfo);
            Canvas canvas = myPage.getCanvas();

            // Calculate the X coordinate for centering the bitmap
            int canvasWidth = canvas.getWidth();
            int bitmapWidth = scaledBmp.getWidth();

            float bitmapStartX = (canvasWidth - bitmapWidth) / 2.0f;
            // Draw the bitmap only if it's not null
            if (scaledBmp != null) {
                canvas.drawBitmap(scaledBmp, bitmapStartX, imgTopMargin, paint);
            } else {
                Log.d("generatePDF", "Bitmap is null. Skipping bitmap drawing.");
            }


            textPaint.setColor(ContextCompat.getColor(context, R.color.black));
            textPaint.setTextSize(25);
            textPaint.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD));
            canvas.drawText(title, startX, titleY, textPaint);

            Paint linePaint = new Paint();
            linePaint.setColor(ContextCompat.getColor(context, R.color.black));
            linePaint.setStrokeWidth(2);
            canvas.drawLine(startX, lineY, startX + columnWidth * 2, lineY, linePaint);

            textPaint.setColor(ContextCompat.getColor(context, R.color.black));
            textPaint.setTextSize(20);
            textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));

            int y = lineY;

            // Label and value share the same top so that long names wrap beside the label
            drawTextWithStaticLayout(canvas, "A/C Holder Name :", startX, y + 20, textPaint, pageWidth / 3);
            // StaticLayout draws from the top of its first line, not from a baseline, so the
            // block's top is set 20 below the rule, at 270. The label wraps at 198, and the value
            // wraps at 297 starting from x 270. Only the value's returned bottom moves the cursor;
            // the label's bottom is discarded.
            float nextY = drawTextWithStaticLayout(canvas, transactionData.getAccountHolder(), startX + columnWidth + 20, y + 20, textPaint, pageWidth / 2);
            // Use the returned float as the y-coordinate for the next operation
            y = (int) nextY + rowHeight;

            // This baseline is the name block's bottom plus 40. For a block of height H starting
            // at 270 it is 310 + H, truncated to int.
            canvas.drawText("Account Number :", startX, y, textPaint);
            // For the fixed rows the value x is startX + columnWidth + 22 = 272.
            canvas.drawText(transactionData.getAccountNumber(), startX + columnWidth + 22, y, textPaint);

            // Draw third row data
            y += rowHeight;
            canvas.drawText("IFSC Code :", startX, y, textPaint);
            canvas.drawText(transactionData.getIfscCode(), startX + columnWidth + 22, y, textPaint);

            // Draw fourth row data
            y += rowHeight;
            canvas.drawText("Amount :", startX, y, textPaint);
            // Amount after "Rs. " with a space, as in the recharge receipts.
            canvas.drawText("Rs. " + transactionData.getAmount(), startX + columnWidth + 22, y, textPaint);

            // Draw fifth row data
            y += rowHeight;
            canvas.drawText("Transaction ID :", startX, y, textPaint);
            canvas.drawText(transactionData.getTxnId(), startX + columnWidth + 22, y, textPaint);

            // Draw sixth row data
            y += rowHeight;
            canvas.drawText("Date :", startX, y, textPaint);
            // Date fallback order: converted created-at, then transactionDateConvert(), then
            // nothing after the label.
            if (!Utility.transactionResponseDateConvert(transactionData.getCreatedAt()).isEmpty()) {
                canvas.drawText(Utility.transactionResponseDateConvert(transactionData.getCreatedAt()), startX + columnWidth + 22, y, textPaint);
            } else {
                if (!Utility.transactionDateConvert().isEmpty()) {
                    canvas.drawText(Utility.transactionDateConvert(), startX + columnWidth + 22, y, textPaint);
                }
            }

            // Draw Payment Status
            y += rowHeight;
            String status;
            // Lowercase "success" substring match. The two labels here are literals, not string
            // resources.
            if (transactionData.getStatus().contains("success")) {
                status = "Payment Successfully";
                textPaint.setColor(ContextCompat.getColor(context, R.color.color00B400));
            } else {
                status = "Payment Failed";
                textPaint.setColor(ContextCompat.getColor(context, R.color.colorE71322));
            }
            textPaint.setTextSize(30);
            float statusWidth = textPaint.measureText(status);
            float statusX = (pageWidth - statusWidth) / 2.0f;
            // Status baseline one rowHeight below the cursor left by the date row.
            canvas.drawText(status, statusX, y + rowHeight, textPaint);

            pdfDocument.finishPage(myPage);

            // Save pdfDocument as a file
            if (Objects.equals(action, "DOWNLOAD")) {
                file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), generateUniqueFileName(title));
            } else {
                // For sharing, save to the app's private storage
                file = new File(context.getFilesDir(), generateUniqueFileName(title));
            }

            // Same save rule: create or truncate, and a null result on IOException.
            try (OutputStream out = Files.newOutputStream(file.toPath())) {
                pdfDocument.writeTo(out);
                // Show appropriate message based on action
                if (Objects.equals(action, "DOWNLOAD")) {
                    Toast.makeText(context, "PDF file generated successfully.", Toast.LENGTH_SHORT).show();
                }
            } catch (IOException e) {
                file = null; // nothing was written
                if (Objects.equals(action, "DOWNLOAD")) {
                    Toast.makeText(context, "Failed to generate PDF file.", Toast.LENGTH_SHORT).show();
                }
            }
            pdfDocument.close();
        } catch (Exception e) {
            Log.e("generatePDF", "error" + e);
        }
        return file;
    }


    /**
     * Payout receipt with the same flow as the DMT one. The username is the wrapped first row, and
     * there is no IFSC row. A null transactionData skips everything and returns null without a log
     * or a toast. Values sit at x 270, matching the wrapped name's x.
     */
    public static File generatePayoutPDF(Context context, String title, PayoutTransactionDataModel.PayoutTransactionData transactionData, String action) {
        File file = null;
        if (transactionData != null) {
            try {
                bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.app_logo);
                // Replaces the shared logo bitmaps before the page is opened.
                scaledBmp = Bitmap.createScaledBitmap(bmp, logoWidth, logoHeight, false);

                PdfDocument pdfDocument = new PdfDocument();
                Paint paint = new Paint();
                Paint textPaint = new Paint();

                PdfDocument.PageInfo mypageInfo = new PdfDocument.PageInfo.Builder(pageWidth, pageHeight, 1).create();
                PdfDocument.Page myPage = pdfDocument.startPage(mypageInfo);
                Canvas canvas = myPage.getCanvas();

                // Calculate the X coordinate for centering the bitmap
                int canvasWidth = canvas.getWidth();
                int bitmapWidth = scaledBmp.getWidth();

                float bitmapStartX = (canvasWidth - bitmapWidth) / 2.0f;
                // Draw the bitmap only if it's not null
                if (scaledBmp != null) {
                    canvas.drawBitmap(scaledBmp, bitmapStartX, imgTopMargin, paint);
                } else {
                    Log.d("generatePDF", "Bitmap is null. Skipping bitmap drawing.");
                }

                textPaint.setColor(ContextCompat.getColor(context, R.color.black));
                textPaint.setTextSize(25);
                textPaint.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD));
                canvas.drawText(title, startX, titleY, textPaint);

                Paint linePaint = new Paint();
                linePaint.setColor(ContextCompat.getColor(context, R.color.black));
                linePaint.setStrokeWidth(2);
                // Rule from 50 to 450 at y 250.
                canvas.drawLine(startX, lineY, startX + columnWidth * 2, lineY, linePaint);

                textPaint.setColor(ContextCompat.getColor(context, R.color.black));
                textPaint.setTextSize(20);
                textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));

                int y = lineY;

                drawTextWithStaticLayout(canvas, "A/C Holder Name :", startX, y + 20, textPaint, pageWidth / 3);

                // The username wraps within pageWidth / 2 = 297 starting at x 270, so it ends by x
                // 567 on the 595-wide page.
                float nextY = drawTextWithStaticLayout(canvas, transactionData.getUsername(), startX + columnWidth + 20, y + 20, textPaint, pageWidth / 2);
                // Use the returned float as the y-coordinate for the next operation
                y = (int) nextY + rowHeight;

                canvas.drawText("Account Number :", startX, y, textPaint);
                // First fixed row: baseline = wrapped block bottom + 40, value at x 270.
                canvas.drawText(transactionData.getAccount(), startX + columnWidth + 20, y, textPaint);

                // Draw third row data
                y += rowHeight;
                canvas.drawText("Amount :", startX, y, textPaint);
                canvas.drawText("Rs. " + transactionData.getAmount(), startX + columnWidth + 20, y, textPaint);

                // Draw fifth row data
                y += rowHeight;
                canvas.drawText("Transaction ID :", startX, y, textPaint);
                canvas.drawText(transactionData.getTxnId(), startX + columnWidth + 20, y, textPaint);

                // Draw sixth row data
                y += rowHeight;
                canvas.drawText("Date :", startX, y, textPaint);
                // Converted created-at first; the fallback is used only when that conversion is
                // empty.
                if (!Utility.transactionResponseDateConvert(transactionData.getCreatedAt()).isEmpty()) {
                    canvas.drawText(Utility.transactionResponseDateConvert(transactionData.getCreatedAt()), startX + columnWidth + 20, y, textPaint);
                } else {
                    if (!Utility.transactionDateConvert().isEmpty()) {
                        canvas.drawText(Utility.transactionDateConvert(), startX + columnWidth + 20, y, textPaint);
                    }
                }

                // Draw Payment Status
                y += rowHeight;
                String status;
                // Status strings come from the paymentSuccessful and PaymentFailed resources,
                // chosen by a lowercase "success" match.
                if (transactionData.getStatus().contains("success")) {
                    status = context.getString(R.string.paymentSuccessful);
                    textPaint.setColor(ContextCompat.getColor(context, R.color.color00B400));
                } else {
                    status = context.getString(R.string.PaymentFailed);
                    textPaint.setColor(ContextCompat.getColor(context, R.color.colorE71322));
                }
                textPaint.setTextSize(30);
                float statusWidth = textPaint.measureText(status);
                float statusX = (pageWidth - statusWidth) / 2.0f;
                // Centred status, 40 below the date row's baseline.
                canvas.drawText(status, statusX, y + rowHeight, textPaint);

                pdfDocument.finishPage(myPage);

                // Save pdfDocument as a file
                if (Objects.equals(action, "DOWNLOAD")) {
                    file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), generateUniqueFileName(title));
                } else {
                    // For sharing, save to the app's private storage
                    file = new File(context.getFilesDir(), generateUniqueFileName(title));
                }

                // Creates or truncates; an IOException sets file back to null.
                try (OutputStream out = Files.newOutputStream(file.toPath())) {
                    pdfDocument.writeTo(out);
                    // Show appropriate message based on action
                    if (Objects.equals(action, "DOWNLOAD")) {
                        Toast.makeText(context, "PDF file generated successfully.", Toast.LENGTH_SHORT).show();
                    }
                } catch (IOException e) {
                    file = null; // nothing was written
                    if (Objects.equals(action, "DOWNLOAD")) {
                        Toast.makeText(context, "Failed to generate PDF file.", Toast.LENGTH_SHORT).show();
                    }
                }
                // Closed after the write, whether it succeeded or not.
                pdfDocument.close();
            } catch (Exception e) {
                Log.e("generatePDF", "error" + e);
            }
        }
        return file;
    }


    /**
     * Product purchase receipt built from two models: the purchase gives name, transaction id,
     * date and status, and the product listing gives price, discount and total. Only
     * transactionData is null-checked. A null productListData throws at the price row, and the
     * catch then yields null. The local columnWidth below moves values to x 280 and lengthens the
     * rule to x 510.
     */
    public static File generateProductPDF(Context context, String title, ProductPurchaseDataModel.ProductPurchaseData transactionData, ProductListDataModel.ProductListData productListData, String action) {
        File file = null;
        if (transactionData != null) {
            try {
                // This local 230 hides the static columnWidth for this receipt only, so later
                // receipts keep the shared 200.
                int columnWidth = 230; // Increase column width for product PDF
                bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.app_logo);
                // Shared logo bitmaps are replaced here too, as in every generator.
                scaledBmp = Bitmap.createScaledBitmap(bmp, logoWidth, logoHeight, false);

                PdfDocument pdfDocument = new PdfDocument();
                Paint paint = new Paint();
                Paint textPaint = new Paint();

                PdfDocument.PageInfo mypageInfo = new PdfDocument.PageInfo.Builder(pageWidth, pageHeight, 1).create();
                PdfDocument.Page myPage = pdfDocument.startPage(mypageInfo);
                Canvas canvas = myPage.getCanvas();

                // Calculate the X coordinate for centering the bitmap
                int canvasWidth = canvas.getWidth();
                int bitmapWidth = scaledBmp.getWidth();

                float bitmapStartX = (canvasWidth - bitmapWidth) / 2.0f;
                // Draw the bitmap only if it's not null
                if (scaledBmp != null) {
                    canvas.drawBitmap(scaledBmp, bitmapStartX, imgTopMargin, paint);
                } else {
                    Log.d("generatePDF", "Bitmap is null. Skipping bitmap drawing.");
                }

                textPaint.setColor(ContextCompat.getColor(context, R.color.black));
                textPaint.setTextSize(25);
                textPaint.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD));
                canvas.drawText(title, startX, titleY, textPaint);

                Paint linePaint = new Paint();
                linePaint.setColor(ContextCompat.getColor(context, R.color.black));
                linePaint.setStrokeWidth(2);
                // With the local 230 the rule spans x 50 to 510.
                canvas.drawLine(startX, lineY, startX + columnWidth * 2, lineY, linePaint);

                textPaint.setColor(ContextCompat.getColor(context, R.color.black));
                textPaint.setTextSize(20);
                textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));

                int y = lineY;

                // The label wraps at 198, and its block top is 270 like every other wrapped first
                // row.
                drawTextWithStaticLayout(canvas, "Product Name :", startX, y + 20, textPaint, pageWidth / 3);
                // The product name wraps within 297 from x 280, so it ends by x 577.
                float nextY = drawTextWithStaticLayout(canvas, transactionData.getItem(), startX + columnWidth, y + 20, textPaint, pageWidth / 2);
                // Use the returned float as the y-coordinate for the next operation
                y = (int) nextY + rowHeight;

                canvas.drawText("Product Price :", startX, y, textPaint);
                // Three price rows read from productListData, each 40 below the last, all at x
                // 280.
                canvas.drawText("Rs. " + productListData.getPrice(), startX + columnWidth, y, textPaint);
                y += rowHeight;
                canvas.drawText("Product Discount Price :", startX, y, textPaint);
                canvas.drawText("Rs. " + productListData.getDiscount(), startX + columnWidth, y, textPaint);
                y += rowHeight;
                canvas.drawText("Product Total Price :", startX, y, textPaint);
                canvas.drawText("Rs. " + productListData.getTotalPrice(), startX + columnWidth, y, textPaint);

                y += rowHeight;
                canvas.drawText("Transaction ID :", startX, y, textPaint);
                // This model exposes the id as getTxnid.
                canvas.drawText(transactionData.getTxnid(), startX + columnWidth, y, textPaint);

                y += rowHeight;
                canvas.drawText("Date :", startX, y, textPaint);
                // The date here comes from getDate(), with the same fallback order as the other
                // receipts.
                if (!Utility.transactionResponseDateConvert(transactionData.getDate()).isEmpty()) {
                    canvas.drawText(Utility.transactionResponseDateConvert(transactionData.getDate()), startX + columnWidth, y, textPaint);
                } else {
                    if (!Utility.transactionDateConvert().isEmpty()) {
                        canvas.drawText(Utility.transactionDateConvert(), startX + columnWidth, y, textPaint);
                    }
                }

                // Draw Payment Status
                y += rowHeight;
                String status;
                // Lowercase "success" match on the purchase status, not on the product listing.
                if (transactionData.getStatus().contains("success")) {
                    status = context.getString(R.string.paymentSuccessful);
                    textPaint.setColor(ContextCompat.getColor(context, R.color.color00B400));
                } else {
                    status = context.getString(R.string.PaymentFailed);
                    textPaint.setColor(ContextCompat.getColor(context, R.color.colorE71322));
                }
                textPaint.setTextSize(30);
                float statusWidth = textPaint.measureText(status);
                float statusX = (pageWidth - statusWidth) / 2.0f;
                // Status baseline 40 below the date row.
                canvas.drawText(status, statusX, y + rowHeight, textPaint);

                pdfDocument.finishPage(myPage);

                // Save pdfDocument as a file
                if (Objects.equals(action, "DOWNLOAD")) {
                    file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), generateUniqueFileName(title));
                } else {
                    // For sharing, save to the app's private storage
                    file = new File(context.getFilesDir(), generateUniqueFileName(title));
                }

                // Creates or truncates; a null result on IOException.
                try (OutputStream out = Files.newOutputStream(file.toPath())) {
                    pdfDocument.writeTo(out);
                    // Show appropriate message based on action
                    if (Objects.equals(action, "DOWNLOAD")) {
                        Toast.makeText(context, "PDF file generated successfully.", Toast.LENGTH_SHORT).show();
                    }
                } catch (IOException e) {
                    file = null; // nothing was written
                    if (Objects.equals(action, "DOWNLOAD")) {
                        Toast.makeText(context, "Failed to generate PDF file.", Toast.LENGTH_SHORT).show();
                    }
                }
                pdfDocument.close();
            } catch (Exception e) {
                Log.e("generatePDF", "error" + e);
            }
        }
        return file;
    }

    // Wallet To Wallet Txn
    public static File generateWalletTransferPDF(Context context, String title, WalletToWalletTransactionDataModel.WalletToWalletData transactionData, String action) {
        // Wallet-to-wallet transfer receipt. It shows the wrapped receiver name, then mobile,
        // amount, transaction id and date at x 270, then a status from literal strings. A null
        // transactionData returns null without drawing or saving.
        File file = null;
        if (transactionData != null) {
            try {
                bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.app_logo);
                // Shared bitmaps refreshed for this receipt.
                scaledBmp = Bitmap.createScaledBitmap(bmp, logoWidth, logoHeight, false);

                PdfDocument pdfDocument = new PdfDocument();
                Paint paint = new Paint();
                Paint textPaint = new Paint();

                PdfDocument.PageInfo mypageInfo = new PdfDocument.PageInfo.Builder(pageWidth, pageHeight, 1).create();
                PdfDocument.Page myPage = pdfDocument.startPage(mypageInfo);
                Canvas canvas = myPage.getCanvas();

                // Calculate the X coordinate for centering the bitmap
                int canvasWidth = canvas.getWidth();
                int bitmapWidth = scaledBmp.getWidth();

                float bitmapStartX = (canvasWidth - bitmapWidth) / 2.0f;
                // Draw the bitmap only if it's not null
                if (scaledBmp != null) {
                    canvas.drawBitmap(scaledBmp, bitmapStartX, imgTopMargin, paint);
                } else {
                    Log.d("generatePDF", "Bitmap is null. Skipping bitmap drawing.");
                }

                textPaint.setColor(ContextCompat.getColor(context, R.color.black));
                textPaint.setTextSize(25);
                textPaint.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD));
                canvas.drawText(title, startX, titleY, textPaint);

                Paint linePaint = new Paint();
                linePaint.setColor(ContextCompat.getColor(context, R.color.black));
                linePaint.setStrokeWidth(2);
                canvas.drawLine(startX, lineY, startX + columnWidth * 2, lineY, linePaint);

                textPaint.setColor(ContextCompat.getColor(context, R.color.black));
                textPaint.setTextSize(20);
                textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));

                int y = lineY;

                // The label text is drawn exactly as given and wraps at 198.
                drawTextWithStaticLayout(canvas, "Recevier Name :", startX, y + 20, textPaint, pageWidth / 3);
                // The receiver name block starts at top 270, and its bottom sets the next
                // baseline.
                float nextY = drawTextWithStaticLayout(canvas, transactionData.getReceiverName(), startX + columnWidth + 20, y + 20, textPaint, pageWidth / 2);
                // Use the returned float as the y-coordinate for the next operation
                y = (int) nextY + rowHeight;

                canvas.drawText("Mobile Number :", startX, y, textPaint);
                // Baseline = name block bottom + 40.
                canvas.drawText(transactionData.getReceiverMobile(), startX + columnWidth + 20, y, textPaint);

                // Draw fourth row data
                y += rowHeight;
                canvas.drawText("Amount :", startX, y, textPaint);
                canvas.drawText("Rs. " + transactionData.getAmount(), startX + columnWidth + 20, y, textPaint);

                // Draw fifth row data
                y += rowHeight;
                canvas.drawText("Transaction ID :", startX, y, textPaint);
                canvas.drawText(transactionData.getTxnId(), startX + columnWidth + 20, y, textPaint);

                // Draw sixth row data
                y += rowHeight;
                canvas.drawText("Date :", startX, y, textPaint);
                // Created-at conversion first, then transactionDateConvert(), then label only.
                if (!Utility.transactionResponseDateConvert(transactionData.getCreatedAt()).isEmpty()) {
                    canvas.drawText(Utility.transactionResponseDateConvert(transactionData.getCreatedAt()), startX + columnWidth + 20, y, textPaint);
                } else {
                    if (!Utility.transactionDateConvert().isEmpty()) {
                        canvas.drawText(Utility.transactionDateConvert(), startX + columnWidth + 20, y, textPaint);
                    }
                }

                // Draw Payment Status
                y += rowHeight;
                String status;
                // Lowercase "success" substring; anything else shows "Transaction Failed" in red.
                if (transactionData.getStatus().contains("success")) {
                    status = "Transaction Successfully";
                    textPaint.setColor(ContextCompat.getColor(context, R.color.color00B400));
                } else {
                    status = "Transaction Failed";
                    textPaint.setColor(ContextCompat.getColor(context, R.color.colorE71322));
                }
                textPaint.setTextSize(30);
                float statusWidth = textPaint.measureText(status);
                float statusX = (pageWidth - statusWidth) / 2.0f;
                // Centred status one step below the date row.
                canvas.drawText(status, statusX, y + rowHeight, textPaint);

                pdfDocument.finishPage(myPage);

                // Save pdfDocument as a file
                if (Objects.equals(action, "DOWNLOAD")) {
                    file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), generateUniqueFileName(title));
                } else {
                    // For sharing, save to the app's private storage
                    file = new File(context.getFilesDir(), generateUniqueFileName(title));
                }

                // Same create-or-truncate write; IOException gives null.
                try (OutputStream out = Files.newOutputStream(file.toPath())) {
                    pdfDocument.writeTo(out);
                    // Show appropriate message based on action
                    if (Objects.equals(action, "DOWNLOAD")) {
                        Toast.makeText(context, "PDF file generated successfully.", Toast.LENGTH_SHORT).show();
                    }
                } catch (IOException e) {
                    file = null; // nothing was written
                    if (Objects.equals(action, "DOWNLOAD")) {
                        Toast.makeText(context, "Failed to generate PDF file.", Toast.LENGTH_SHORT).show();
                    }
                }
                pdfDocument.close();
            } catch (Exception e) {
                Log.e("generatePDF", "error" + e);
            }
        }
        return file;
    }

    /**
     * BBPS bill payment receipt. The first row is the wrapped category. Operator and CA number are
     * optional rows, drawn only when non-null and non-empty. A null transactionData returns null.
     */
    public static File generateBBPSTransferPDF(Context context, String title, BBPSPaymentResponseDataModel.BBPSPaymentData transactionData, String action) {
        File file = null;
        if (transactionData != null) {
            try {
                bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.app_logo);
                // Shared bitmaps refreshed for this receipt.
                scaledBmp = Bitmap.createScaledBitmap(bmp, logoWidth, logoHeight, false);

                PdfDocument pdfDocument = new PdfDocument();
                Paint paint = new Paint();
                Paint textPaint = new Paint();

                PdfDocument.PageInfo mypageInfo = new PdfDocument.PageInfo.Builder(pageWidth, pageHeight, 1).create();
                PdfDocument.Page myPage = pdfDocument.startPage(mypageInfo);
                Canvas canvas = myPage.getCanvas();

                // Calculate the X coordinate for centering the bitmap
                int canvasWidth = canvas.getWidth();
                int bitmapWidth = scaledBmp.getWidth();

                float bitmapStartX = (canvasWidth - bitmapWidth) / 2.0f;
                // Draw the bitmap only if it's not null
                if (scaledBmp != null) {
                    canvas.drawBitmap(scaledBmp, bitmapStartX, imgTopMargin, paint);
                } else {
                    Log.d("generatePDF", "Bitmap is null. Skipping bitmap drawing.");
                }

                textPaint.setColor(ContextCompat.getColor(context, R.color.black));
                textPaint.setTextSize(25);
                textPaint.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD));
                canvas.drawText(title, startX, titleY, textPaint);

                Paint linePaint = new Paint();
                linePaint.setColor(ContextCompat.getColor(context, R.color.black));
                linePaint.setStrokeWidth(2);
                canvas.drawLine(startX, lineY, startX + columnWidth * 2, lineY, linePaint);

                textPaint.setColor(ContextCompat.getColor(context, R.color.black));
                textPaint.setTextSize(20);
                textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));

                int y = lineY;

                drawTextWithStaticLayout(canvas, "Category :", startX, y + 20, textPaint, pageWidth / 3);
                // The category wraps within 297 from x 270, starting at top 270.
                float nextY = drawTextWithStaticLayout(canvas, transactionData.getCategory(), startX + columnWidth + 20, y + 20, textPaint, pageWidth / 2);
                // Use the returned float as the y-coordinate for the next operation
                y = (int) nextY + rowHeight;

                // The operator row draws at the cursor as it stands. When the operator is absent
                // its slot stays blank, and the rows after it keep their positions.
                if (transactionData.getOperator() != null && !transactionData.getOperator().isEmpty()) {
                    canvas.drawText("Operator :", startX, y, textPaint);
                    canvas.drawText(transactionData.getOperator(), startX + columnWidth + 20, y, textPaint);
                }

                // The CA number row advances the cursor before drawing, so when it is absent no
                // space is left. Example: with both absent, Amount lands at category bottom + 80;
                // with both present, at + 120.
                if (transactionData.getCanumber() != null && !transactionData.getCanumber().isEmpty()) {
                    y += rowHeight;
                    canvas.drawText("CA Number :", startX, y, textPaint);
                    canvas.drawText(transactionData.getCanumber(), startX + columnWidth + 20, y, textPaint);
                }

                y += rowHeight;
                canvas.drawText("Amount :", startX, y, textPaint);
                canvas.drawText("Rs. " + transactionData.getAmount(), startX + columnWidth + 20, y, textPaint);

                y += rowHeight;
                canvas.drawText("Transaction ID :", startX, y, textPaint);
                // Transaction id row, 40 below the amount.
                canvas.drawText(transactionData.getTxnId(), startX + columnWidth + 20, y, textPaint);

                y += rowHeight;
                canvas.drawText("Date :", startX, y, textPaint);
                // Created-at first, then transactionDateConvert(), then the label alone.
                if (!Utility.transactionResponseDateConvert(transactionData.getCreatedAt()).isEmpty()) {
                    canvas.drawText(Utility.transactionResponseDateConvert(transactionData.getCreatedAt()), startX + columnWidth + 20, y, textPaint);
                } else {
                    if (!Utility.transactionDateConvert().isEmpty()) {
                        canvas.drawText(Utility.transactionDateConvert(), startX + columnWidth + 20, y, textPaint);
                    }
                }

                // Draw Payment Status
                y += rowHeight;
                String status;
                // Lowercase "success" substring decides green or red.
                if (transactionData.getStatus().contains("success")) {
                    status = "Transaction Successfully";
                    textPaint.setColor(ContextCompat.getColor(context, R.color.color00B400));
                } else {
                    status = "Transaction Failed";
                    textPaint.setColor(ContextCompat.getColor(context, R.color.colorE71322));
                }
                textPaint.setTextSize(30);
                float statusWidth = textPaint.measureText(status);
                float statusX = (pageWidth - statusWidth) / 2.0f;
                // Centred status 40 below the date row.
                canvas.drawText(status, statusX, y + rowHeight, textPaint);

                pdfDocument.finishPage(myPage);

                // Save pdfDocument as a file
                if (Objects.equals(action, "DOWNLOAD")) {
                    file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), generateUniqueFileName(title));
                } else {
                    // For sharing, save to the app's private storage
                    file = new File(context.getFilesDir(), generateUniqueFileName(title));
                }

                // Create or truncate; IOException gives null.
                try (OutputStream out = Files.newOutputStream(file.toPath())) {
                    pdfDocument.writeTo(out);
                    // Show appropriate message based on action
                    if (Objects.equals(action, "DOWNLOAD")) {
                        Toast.makeText(context, "PDF file generated successfully.", Toast.LENGTH_SHORT).show();
                    }
                } catch (IOException e) {
                    file = null; // nothing was written
                    if (Objects.equals(action, "DOWNLOAD")) {
                        Toast.makeText(context, "Failed to generate PDF file.", Toast.LENGTH_SHORT).show();
                    }
                }
                pdfDocument.close();
            } catch (Exception e) {
                Log.e("generatePDF", "error" + e);
            }
        }
        return file;
    }

    /**
     * AEPS transaction receipt built from the nested base data. transactionData itself is
     * dereferenced before the try, so a null argument throws to the caller, while a null base data
     * or AEPS data returns null. Besides the merchant name, the STID also wraps, and the request
     * amount and date rows are optional.
     */
    public static File generateAepsTxnPDF(Context context, String title, AepsServiceDataModel transactionData, String action) {
        File file = null;
        if (transactionData.getBaseData() != null && transactionData.getBaseData().getAepsData() != null) {
            AepsServiceDataModel.BaseData.AepsData aepsData = transactionData.getBaseData().getAepsData();
            try {
                bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.app_logo);
                // The shared scaledBmp is set before the page is drawn.
                scaledBmp = Bitmap.createScaledBitmap(bmp, logoWidth, logoHeight, false);

                PdfDocument pdfDocument = new PdfDocument();
                Paint paint = new Paint();
                Paint textPaint = new Paint();

                PdfDocument.PageInfo mypageInfo = new PdfDocument.PageInfo.Builder(pageWidth, pageHeight, 1).create();
                PdfDocument.Page myPage = pdfDocument.startPage(mypageInfo);
                Canvas canvas = myPage.getCanvas();

                // Calculate the X coordinate for centering the bitmap
                int canvasWidth = canvas.getWidth();
                int bitmapWidth = scaledBmp.getWidth();

                float bitmapStartX = (canvasWidth - bitmapWidth) / 2.0f;
                // Draw the bitmap only if it's not null
                if (scaledBmp != null) {
                    canvas.drawBitmap(scaledBmp, bitmapStartX, imgTopMargin, paint);
                } else {
                    Log.d("generatePDF", "Bitmap is null. Skipping bitmap drawing.");
                }

                textPaint.setColor(ContextCompat.getColor(context, R.color.black));
                textPaint.setTextSize(25);
                textPaint.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD));
                canvas.drawText(title, startX, titleY, textPaint);

                Paint linePaint = new Paint();
                linePaint.setColor(ContextCompat.getColor(context, R.color.black));
                linePaint.setStrokeWidth(2);
                canvas.drawLine(startX, lineY, startX + columnWidth * 2, lineY, linePaint);

                textPaint.setColor(ContextCompat.getColor(context, R.color.black));
                textPaint.setTextSize(20);
                textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));

                int y = lineY;

                drawTextWithStaticLayout(canvas, "Merchant Name :", startX, y + 20, textPaint, pageWidth / 3);
                // Merchant name block at top 270 from x 270; its bottom drives the next baseline.
                float nextY = drawTextWithStaticLayout(canvas, aepsData.getName(), startX + columnWidth + 20, y + 20, textPaint, pageWidth / 2);
                // Use the returned float as the y-coordinate for the next operation
                y = (int) nextY + rowHeight;

                canvas.drawText("Aadhaar Number :", startX, y, textPaint);
                // Only the last Aadhaar digits from the model are shown, after a fixed "XXXX XXXX
                // " prefix.
                canvas.drawText("XXXX XXXX " + aepsData.getLastAadhar(), startX + columnWidth + 20, y, textPaint);

                y += rowHeight;
                canvas.drawText("Bank RRN No :", startX, y, textPaint);
                // Bank RRN at a fixed baseline 40 below the Aadhaar row.
                canvas.drawText(aepsData.getBankrrn(), startX + columnWidth + 20, y, textPaint);

                y += rowHeight;
                canvas.drawText("Order ID :", startX, y, textPaint);
                canvas.drawText(aepsData.getOrderID(), startX + columnWidth + 20, y, textPaint);

                y += rowHeight;
                canvas.drawText("STID :", startX, y, textPaint);
                // The STID block's top is set 20 above the label's baseline so its first line sits
                // roughly level with the label. The cursor then moves to the block's bottom plus
                // 40.
                nextY = drawTextWithStaticLayout(canvas, aepsData.getSTID(), startX + columnWidth + 20, y - 20, textPaint, pageWidth / 2);
                // Use the returned float as the y-coordinate for the next operation
                y = (int) nextY + rowHeight;
                canvas.drawText("Balance Amount :", startX, y, textPaint);
                // Balance after "Rs." with no space, unlike the recharge receipts.
                canvas.drawText("Rs." + aepsData.getBalanceamount(), startX + columnWidth + 20, y, textPaint);

                // The request amount row appears only for a non-zero amount. At zero, both the row
                // and its 40-point step are skipped.
                if (aepsData.getAmount() != 0) {
                    y += rowHeight;
                    canvas.drawText("Request Amount :", startX, y, textPaint);
                    canvas.drawText("Rs." + aepsData.getAmount(),
                            (startX + columnWidth + 20), y, textPaint);
                }

                // The date comes only from transactionDateConvert(), not from a field of the
                // response. When that returns empty, the row and its step are both skipped rather
                // than left blank.
                if (!Utility.transactionDateConvert().isEmpty()) {
                    y += rowHeight;
                    canvas.drawText("Date :", startX, y, textPaint);
                    canvas.drawText(Utility.transactionDateConvert(),
                            (startX + columnWidth + 20), y, textPaint);
                }

                // Draw Payment Status
                y += rowHeight;
                String status;
                // The status string lives on the base data. A lowercase "success" match shows a
                // short "Success", anything else "Failed".
                if (transactionData.getBaseData().getStatus().contains("success")) {
                    status = "Success";
                    textPaint.setColor(ContextCompat.getColor(context, R.color.color00B400));
                } else {
                    status = "Failed";
                    textPaint.setColor(ContextCompat.getColor(context, R.color.colorE71322));
                }
                textPaint.setTextSize(30);
                float statusWidth = textPaint.measureText(status);
                float statusX = (pageWidth - statusWidth) / 2.0f;
                // Baseline one rowHeight below the last drawn row, whichever optional rows were
                // present.
                canvas.drawText(status, statusX, y + rowHeight, textPaint);

                pdfDocument.finishPage(myPage);

                // Save pdfDocument as a file
                if (Objects.equals(action, "DOWNLOAD")) {
                    file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), generateUniqueFileName(title));
                } else {
                    // For sharing, save to the app's private storage
                    file = new File(context.getFilesDir(), generateUniqueFileName(title));
                }

                // Create or truncate; a null result on IOException.
                try (OutputStream out = Files.newOutputStream(file.toPath())) {
                    pdfDocument.writeTo(out);
                    // Show appropriate message based on action
                    if (Objects.equals(action, "DOWNLOAD")) {
                        Toast.makeText(context, "PDF file generated successfully.", Toast.LENGTH_SHORT).show();
                    }
                } catch (IOException e) {
                    file = null; // nothing was written
                    if (Objects.equals(action, "DOWNLOAD")) {
                        Toast.makeText(context, "Failed to generate PDF file.", Toast.LENGTH_SHORT).show();
                    }
                }
                pdfDocument.close();
            } catch (Exception e) {
                Log.e("generatePDF", "error" + e);
            }
        }
        return file;
    }


    /**
     * Multi-page AEPS mini statement. Page 1 carries the same summary as the AEPS receipt, and
     * every statement row goes to page 2 onward under a repeated header and column headings. An
     * empty or null dataList returns null with nothing drawn. transactionData and its base data
     * are read before the try, so nulls there throw to the caller.
     */
    public static File generateAepsMiniTxnPDF(Context context, String title, AEPSMiniStatementDataModel transactionData, List<AEPSMiniStatementDataModel.BaseData.AepsMiniData.Ministatement> dataList, String action) {
        File file = null;
        if (dataList != null && !dataList.isEmpty()) {
            AEPSMiniStatementDataModel.BaseData.AepsMiniData aepsData = transactionData.getBaseData().getAepsMiniData();

            try {
                // Wrap widths for the amount, type and narration columns. Text longer than these
                // grows the row downward. The narration, from 455, ends at 585 inside the page, as
                // the Airtel one does.
                int[] columnWidths = {150, 150, 130}; // Customize widths for specific columns
                PdfDocument pdfDocument = new PdfDocument();
                // pageNumber tracks the open page and is passed to each PageInfo, so pages are
                // numbered 1, 2, 3 in order.
                int pageNumber = 1;
                int marginBottom = 50;
                // 842 - 50 = 792: the cursor limit tested before each row.
                int pageHeightLimit = pageHeight - marginBottom;

                PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(pageWidth, pageHeight, pageNumber).create();
                PdfDocument.Page page = pdfDocument.startPage(pageInfo);
                Canvas canvas = page.getCanvas();
                Paint paint = new Paint();
                Paint textPaint = new Paint();

                // Draw header on first page
                bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.app_logo);
                // Must run before the loop, because drawHeader on later pages draws this same
                // shared scaledBmp.
                scaledBmp = Bitmap.createScaledBitmap(bmp, logoWidth, logoHeight, false);

                // Calculate the X coordinate for centering the bitmap
                int canvasWidth = canvas.getWidth();
                int bitmapWidth = scaledBmp.getWidth();

                float bitmapStartX = (canvasWidth - bitmapWidth) / 2.0f;
                // Draw the bitmap only if it's not null
                if (scaledBmp != null) {
                    canvas.drawBitmap(scaledBmp, bitmapStartX, imgTopMargin, paint);
                } else {
                    Log.d("generatePDF", "Bitmap is null. Skipping bitmap drawing.");
                }

                textPaint.setColor(ContextCompat.getColor(context, R.color.black));
                textPaint.setTextSize(25);
                textPaint.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD));
                canvas.drawText(title, startX, titleY, textPaint);

                Paint linePaint = new Paint();
                linePaint.setColor(ContextCompat.getColor(context, R.color.black));
                linePaint.setStrokeWidth(2);
                canvas.drawLine(startX, lineY, startX + columnWidth * 2, lineY, linePaint);

                textPaint.setColor(ContextCompat.getColor(context, R.color.black));
                textPaint.setTextSize(20);
                textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));

                // The summary starts just under the rule.
                int y = lineY;

                drawTextWithStaticLayout(canvas, "Merchant Name :", startX, y + 20, textPaint, pageWidth / 3);
                // Merchant name block from x 270, top 270, wrapped at 297.
                float nextY = drawTextWithStaticLayout(canvas, aepsData.getName(), startX + columnWidth + 20, y + 20, textPaint, pageWidth / 2);
                // Use the returned float as the y-coordinate for the next operation
                y = (int) nextY + rowHeight;

                canvas.drawText("Aadhaar Number :", startX, y, textPaint);
                // Masked Aadhaar: a fixed prefix plus the model's last digits.
                canvas.drawText("XXXX XXXX " + aepsData.getLastAadhar(), startX + columnWidth + 20, y, textPaint);

                y += rowHeight;
                canvas.drawText("Bank RRN No :", startX, y, textPaint);
                canvas.drawText(aepsData.getBankrrn(), startX + columnWidth + 20, y, textPaint);

                y += rowHeight;
                canvas.drawText("Order ID :", startX, y, textPaint);
                canvas.drawText(aepsData.getOrderID(), startX + columnWidth + 20, y, textPaint);

                y += rowHeight;
                canvas.drawText("STID :", startX, y, textPaint);
                // STID block top 20 above the label baseline; the cursor then goes to its bottom +
                // 40.
                nextY = drawTextWithStaticLayout(canvas, aepsData.getSTID(), startX + columnWidth + 20, y - 20, textPaint, pageWidth / 2);
                // Use the returned float as the y-coordinate for the next operation
                y = (int) nextY + rowHeight;

                canvas.drawText("Amount :", startX, y, textPaint);
                // Balance amount shown after "Rs.", no space.
                canvas.drawText("Rs." + aepsData.getBalanceamount(), startX + columnWidth + 20, y, textPaint);

                // The date row appears only when transactionDateConvert() returns text.
                if (!Utility.transactionDateConvert().isEmpty()) {
                    y += rowHeight;
                    canvas.drawText("Date :", startX, y, textPaint);
                    canvas.drawText(Utility.transactionDateConvert(),
                            (startX + columnWidth + 20), y, textPaint);
                }

                // Draw Payment Status
                y += rowHeight;
                String status;
                // Status from the base data's string, lowercase "success" match.
                if (transactionData.getBaseData().getStatus().contains("success")) {
                    status = "Success";
                    textPaint.setColor(ContextCompat.getColor(context, R.color.color00B400));
                } else {
                    status = "Failed";
                    textPaint.setColor(ContextCompat.getColor(context, R.color.colorE71322));
                }
                textPaint.setTextSize(30);
                float statusWidth = textPaint.measureText(status);
                float statusX = (pageWidth - statusWidth) / 2.0f;
                // The summary ends with this status line; page 1 receives no table rows.
                canvas.drawText(status, statusX, y + rowHeight, textPaint);

                // Overwritten on the first row, which always takes the pageNumber == 1 branch; the
                // 250 appears only in the first log line.
                int currentY = 250;
                for (AEPSMiniStatementDataModel.BaseData.AepsMiniData.Ministatement row : dataList) {
                    Log.d("currentY", "currentY.." + currentY + "pageHeightLimit " + pageHeightLimit);

                    // The first row closes page 1 and opens page 2, so even a one-row list gives
                    // two pages.
                    if (pageNumber == 1) {
                        // Move to second page
                        pdfDocument.finishPage(page);
                        pageNumber++;

                        pageInfo = new PdfDocument.PageInfo.Builder(pageWidth, pageHeight, pageNumber).create();
                        page = pdfDocument.startPage(pageInfo);
                        canvas = page.getCanvas();
                        // drawHeader uses the shared scaledBmp set above and leaves textPaint bold
                        // at size 25; drawTableHeaders restyles it.
                        drawHeader(canvas, paint, textPaint, context, title);
                        // Column headings at baseline 300. The returned 340 becomes the cursor, so
                        // the first row's top is 360.
                        currentY = drawTableHeaders(canvas, textPaint, startX, lineY + 50);

                    } else if (currentY > pageHeightLimit) {
                        // Add new page if needed
                        pdfDocument.finishPage(page);
                        // Reached when the previous row's returned cursor passed 792. That cursor
                        // already includes its 20-point gap.
                        pageNumber++;

                        pageInfo = new PdfDocument.PageInfo.Builder(pageWidth, pageHeight, pageNumber).create();
                        page = pdfDocument.startPage(pageInfo);
                        canvas = page.getCanvas();
                        drawHeader(canvas, paint, textPaint, context, title);
                        // A new page restarts the cursor at 340 under fresh headings.
                        currentY = drawTableHeaders(canvas, textPaint, startX, lineY + 50);
                    }

                    // Draw row data
                    if (pageNumber > 1) {
                        // By here pageNumber is at least 2, so every row is drawn. Each row starts
                        // at x 55 with its top at currentY + 20. The return is the lowest cell
                        // bottom plus 20, so consecutive rows sit 40 below the previous row's
                        // tallest cell.
                        currentY = drawTableRow(canvas, textPaint, (startX + 5), currentY + 20, row, columnWidths);
                    }
                }

                // Finishes the last continuation page; page 1 and any full pages were finished in
                // the loop.
                pdfDocument.finishPage(page);

                // Save pdfDocument as a file
                if (Objects.equals(action, "DOWNLOAD")) {
                    file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), generateUniqueFileName(title));
                } else {
                    // For sharing, save to the app's private storage
                    file = new File(context.getFilesDir(), generateUniqueFileName(title));
                }
                // Create or truncate; IOException gives null.
                try (OutputStream out = Files.newOutputStream(file.toPath())) {
                    pdfDocument.writeTo(out);
                    // Show appropriate message based on action
                    if (Objects.equals(action, "DOWNLOAD")) {
                        Toast.makeText(context, "PDF file generated successfully.", Toast.LENGTH_SHORT).show();
                    }
                } catch (IOException e) {
                    file = null; // nothing was written
                    if (Objects.equals(action, "DOWNLOAD")) {
                        Toast.makeText(context, "Failed to generate PDF file.", Toast.LENGTH_SHORT).show();
                    }
                }
                pdfDocument.close();
            } catch (Exception e) {
                // Logs only the message. file stays null unless the failure came after it was
                // assigned.
                Log.e("generatePDF", "Error: " + e.getMessage());
            }
        }
        return file;
    }

    /**
     * Draws the header on the PDF page.
     */
    private static void drawHeader(Canvas canvas, Paint paint, Paint textPaint, Context context, String title) {
        // Draw the top image (bitmap)
        if (scaledBmp != null) {
            // Reads the shared scaledBmp set by the calling generator; if nothing has set it yet,
            // the logo is left out.
            float bitmapStartX = (canvas.getWidth() - scaledBmp.getWidth()) / 2.0f;
            // Top y 20 here, against imgTopMargin (10) on page 1, so continuation pages show the
            // logo 10 points lower.
            canvas.drawBitmap(scaledBmp, bitmapStartX, 20, paint);
        }

        // Draw the title
        textPaint.setColor(ContextCompat.getColor(context, R.color.black));
        // Leaves textPaint at bold size 25, so callers that draw text next must restyle it, as
        // drawTableHeaders does.
        textPaint.setTextSize(25);
        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD));
        // Same title baseline (230) as page 1.
        canvas.drawText(title, startX, titleY, textPaint);

        // Draw line below the title
        Paint linePaint = new Paint();
        linePaint.setColor(ContextCompat.getColor(context, R.color.black));
        linePaint.setStrokeWidth(2);
        // Rule from 50 to 450 at y 250, using the static columnWidth.
        canvas.drawLine(startX, lineY, startX + columnWidth * 2, lineY, linePaint);
    }

    /**
     * Draws the table headers on the PDF page.
     */
    private static int drawTableHeaders(Canvas canvas, Paint textPaint, int startX, int startY) {
        // Sets colour, size 20 and bold on the shared paint, replacing drawHeader's title style.
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(20);
        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD));

        // This local 200 hides the static columnWidth. Headers sit at x 50, 250 and 450. The method
        // returns startY + 40.
        int columnWidth = 200;
        // Draw table headers
        canvas.drawText("Amount", startX, startY, textPaint);
        // drawTableRow and drawTableRowAEPS2 start the type column at 265, 15 points right of this
        // heading.
        canvas.drawText("Txn Type", startX + columnWidth, startY, textPaint);
        // The AEPS row drawers start the narration at 455, under this heading; the Airtel row
        // drawer starts its details at 385.
        canvas.drawText("Narration", startX + columnWidth * 2, startY, textPaint);
        startY += 40;  // Move to next row

        return startY;
    }

    /**
     * Draws a single row of data with proper column positions.
     */
    private static int drawTableRowAEPS2(Canvas canvas, Paint textPaint, int startX, int startY,
                                         AEPS2MiniStatementDataModel.Aeps2MiniStatementData.AEPS2Ministatement row, int[] columnWidths) {
        // The row style is set on every call because drawHeader and drawTableHeaders restyle the
        // shared paint at each page break.
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(18);
        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));

        // Draw each column at specific start positions and calculate the max height of the row
        float amount = drawTextWithStaticLayout(canvas, "Rs." + row.getAmount(), startX, startY, textPaint, columnWidths[0]);
        // Type x = 150 + startX + 60. With startX 55 that is 265; it wraps at 150, so it ends by
        // 415.
        float txnType = drawTextWithStaticLayout(canvas, row.getTxnType(), columnWidths[0] + startX + 60, startY, textPaint, columnWidths[1]);
        // Narration x = 150 + 55 + 150 + 100 = 455, wrapping at the third width.
        float narration = drawTextWithStaticLayout(canvas, row.getNarration(), columnWidths[0] + startX + columnWidths[1] + 100, startY, textPaint, columnWidths[2]);

        // Adjust row height based on the tallest column
        int rowHeight = (int) Math.max(amount, Math.max(txnType, narration));

        // Each drawTextWithStaticLayout call returns that cell's bottom y, so the max is the
        // lowest bottom among the three cells, not a height. The caller adds another 20 before the
        // next row.
        return rowHeight + 20; // Adjust for next row
    }


    /**
     * Draws one Airtel mini-statement row, with amount, type and details wrapped into three
     * columns. It returns the lowest cell bottom plus 20 as the caller's next cursor. The paint
     * reset and the first two columns match drawTableRowAEPS2; only the third column's offset
     * differs.
     */
    private static int drawTableRowAEPS2AirtelMini(Canvas canvas, Paint textPaint, int startX, int startY,
                                                   MiNIAirtelNPCITransactionData row, int[] columnWidths) {
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(18);
        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));



        // Amount column from startX (55), wrapping at 150.
        float amount = drawTextWithStaticLayout(canvas, "Rs." + row.getAmount(), startX, startY, textPaint, columnWidths[0]);
        // Type column at 150 + 55 + 60 = 265.
        float txnType = drawTextWithStaticLayout(canvas, row.getType(), columnWidths[0] + startX + 60, startY, textPaint, columnWidths[1]);
        // Details start at 150 + 55 + 150 + 30 = 385 and wrap at the third width, which the Airtel
        // caller sets to 200.
        float narration = drawTextWithStaticLayout(canvas, row.getDetails(), columnWidths[0] + startX + columnWidths[1] + 30, startY, textPaint, columnWidths[2]);

        // Adjust row height based on the tallest column
        int rowHeight = (int) Math.max(amount, Math.max(txnType, narration));

        // Lowest cell bottom + 20; the caller adds 20 more for the next row's top.
        return rowHeight + 20; // Adjust for next row
    }


    /**
     * Draws a single row of data with proper column positions.
     */
    private static int drawTableRow(Canvas canvas, Paint textPaint, int startX, int startY,
                                    AEPSMiniStatementDataModel.BaseData.AepsMiniData.Ministatement row, int[] columnWidths) {
        // AEPS row. Columns start at 55, 265 and 455 for startX 55, under their headers.
        textPaint.setColor(Color.BLACK);
        // Reset per row, because a page break in between restyles the shared paint through
        // drawHeader and drawTableHeaders.
        textPaint.setTextSize(18);
        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));

        // Draw each column at specific start positions and calculate the max height of the row
        float amount = drawTextWithStaticLayout(canvas, "Rs." + row.getAmount(), startX, startY, textPaint, columnWidths[0]);
        // Type wraps at columnWidths[1]; a type longer than 150 points adds lines and makes the
        // row taller.
        float txnType = drawTextWithStaticLayout(canvas, row.getTxnType(), columnWidths[0] + startX + 60, startY, textPaint, columnWidths[1]);
        // Narration wraps at columnWidths[2]; this is usually the tallest cell.
        float narration = drawTextWithStaticLayout(canvas, row.getNarration(), columnWidths[0] + startX + columnWidths[1] + 100, startY, textPaint, columnWidths[2]);

        // Adjust row height based on the tallest column
        int rowHeight = (int) Math.max(amount, Math.max(txnType, narration));

        // Cursor for the next call: lowest cell bottom plus 20.
        return rowHeight + 20; // Adjust for next row
    }

    // Helper function to draw text in StaticLayout
    public static float drawTextWithStaticLayout(Canvas canvas, String text, float x, float y, Paint paint, int maxWidth) {
        // Copies the caller's Paint into a TextPaint, so size, colour and typeface carry over to
        // the layout.
        TextPaint textPaint = new TextPaint(paint);
        // Wraps at maxWidth points, left-aligned, with spacing multiplier 1, extra 0 and
        // includePad false, so the height grows by one line per wrap. The layout is drawn from its
        // top-left corner at (x, y), so y is a top edge, unlike Canvas.drawText's baseline;
        // callers offset by 20 to line the two up.
        StaticLayout staticLayout = new StaticLayout(text, textPaint, maxWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);

        // Save the current canvas state
        canvas.save();

        // Translate to the position where we want to draw the text
        canvas.translate(x, y);

        // Draw the static layout on the canvas
        staticLayout.draw(canvas);

        // Restore the canvas to its previous state
        canvas.restore();

        // Return the bottom of the StaticLayout so it can be used for positioning next elements
        return y + staticLayout.getHeight();
    }


    /**
     * AEPS balance enquiry receipt built from the service data. It shows the wrapped bank RRN, the
     * balance, an optional request amount and date, and a status taken from a boolean rather than
     * a string. transactionData is read before the try, so a null argument throws to the caller;
     * null service data returns null.
     */
    public static File generateAeps2TxnPDF(Context context, String title, Aeps2BalanceEnquiryDataModel transactionData, String action) {
        File file = null;
        if (transactionData.getAeps2ServiceData() != null) {
            Aeps2BalanceEnquiryDataModel.Aeps2ServiceData aepsData = transactionData.getAeps2ServiceData();
            try {
                bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.app_logo);
                // The shared logo bitmaps are refreshed for this call.
                scaledBmp = Bitmap.createScaledBitmap(bmp, logoWidth, logoHeight, false);

                PdfDocument pdfDocument = new PdfDocument();
                Paint paint = new Paint();
                Paint textPaint = new Paint();

                PdfDocument.PageInfo mypageInfo = new PdfDocument.PageInfo.Builder(pageWidth, pageHeight, 1).create();
                PdfDocument.Page myPage = pdfDocument.startPage(mypageInfo);
                Canvas canvas = myPage.getCanvas();

                // Calculate the X coordinate for centering the bitmap
                int canvasWidth = canvas.getWidth();
                int bitmapWidth = scaledBmp.getWidth();

                float bitmapStartX = (canvasWidth - bitmapWidth) / 2.0f;
                // Draw the bitmap only if it's not null
                if (scaledBmp != null) {
                    canvas.drawBitmap(scaledBmp, bitmapStartX, imgTopMargin, paint);
                } else {
                    Log.d("generatePDF", "Bitmap is null. Skipping bitmap drawing.");
                }

                textPaint.setColor(ContextCompat.getColor(context, R.color.black));
                textPaint.setTextSize(25);
                textPaint.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD));
                canvas.drawText(title, startX, titleY, textPaint);

                Paint linePaint = new Paint();
                linePaint.setColor(ContextCompat.getColor(context, R.color.black));
                linePaint.setStrokeWidth(2);
                canvas.drawLine(startX, lineY, startX + columnWidth * 2, lineY, linePaint);

                textPaint.setColor(ContextCompat.getColor(context, R.color.black));
                textPaint.setTextSize(20);
                textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));

                int y = lineY;

                drawTextWithStaticLayout(canvas, "Bank RRN No :", startX, y + 20, textPaint, pageWidth / 3);
                // String.valueOf turns the RRN value into text before wrapping it from x 270.
                float nextY = drawTextWithStaticLayout(canvas, String.valueOf(aepsData.getBankrrn()), startX + columnWidth + 20, y + 20, textPaint, pageWidth / 2);
                // Use the returned float as the y-coordinate for the next operation
                y = (int) nextY + rowHeight;

                // Baseline = RRN block bottom + 40.
                canvas.drawText("Balance Amount :", startX, y, textPaint);
                canvas.drawText("Rs." + aepsData.getBalanceamount(), startX + columnWidth + 20, y, textPaint);

                // A zero amount skips both the row and its 40-point step.
                if (aepsData.getAmount() != 0) {
                    y += rowHeight;
                    canvas.drawText("Request Amount :", startX, y, textPaint);
                    canvas.drawText("Rs." + aepsData.getAmount(),
                            (startX + columnWidth + 20), y, textPaint);
                }

                // Date only from transactionDateConvert(); the row is skipped when that returns
                // empty.
                if (!Utility.transactionDateConvert().isEmpty()) {
                    y += rowHeight;
                    canvas.drawText("Date :", startX, y, textPaint);
                    canvas.drawText(Utility.transactionDateConvert(),
                            (startX + columnWidth + 20), y, textPaint);
                }

                // Draw Payment Status
                y += rowHeight;
                String status;
                // The boolean isStatus() decides, so no substring match is involved here.
                if (transactionData.getAeps2ServiceData().isStatus()) {
                    status = "Success";
                    textPaint.setColor(ContextCompat.getColor(context, R.color.color00B400));
                } else {
                    status = "Failed";
                    textPaint.setColor(ContextCompat.getColor(context, R.color.colorE71322));
                }
                textPaint.setTextSize(30);
                float statusWidth = textPaint.measureText(status);
                float statusX = (pageWidth - statusWidth) / 2.0f;
                // Centred status one step below the last drawn row.
                canvas.drawText(status, statusX, y + rowHeight, textPaint);

                pdfDocument.finishPage(myPage);

                // Save pdfDocument as a file
                if (Objects.equals(action, "DOWNLOAD")) {
                    file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), generateUniqueFileName(title));
                } else {
                    // For sharing, save to the app's private storage
                    file = new File(context.getFilesDir(), generateUniqueFileName(title));
                }

                // Create or truncate; IOException gives null.
                try (OutputStream out = Files.newOutputStream(file.toPath())) {
                    pdfDocument.writeTo(out);
                    // Show appropriate message based on action
                    if (Objects.equals(action, "DOWNLOAD")) {
                        Toast.makeText(context, "PDF file generated successfully.", Toast.LENGTH_SHORT).show();
                    }
                } catch (IOException e) {
                    file = null; // nothing was written
                    if (Objects.equals(action, "DOWNLOAD")) {
                        Toast.makeText(context, "Failed to generate PDF file.", Toast.LENGTH_SHORT).show();
                    }
                }
                pdfDocument.close();
            } catch (Exception e) {
                Log.e("generatePDF", "error" + e);
            }
        }
        return file;
    }


    /**
     * AEPS2 mini statement across pages. Page 1 shows the wrapped bank RRN, the balance and the
     * date, with a status from a boolean. Rows go to page 2 onward through drawTableRowAEPS2 under
     * the shared headings. A null or empty dataList returns null; transactionData is read before
     * the try, so a null argument throws to the caller.
     */
    public static File generateAeps2MiniTxnPDF(Context context, String title, AEPS2MiniStatementDataModel transactionData,
                                               List<AEPS2MiniStatementDataModel.Aeps2MiniStatementData.AEPS2Ministatement> dataList, String action) {
        File file = null;
        if (dataList != null && !dataList.isEmpty()) {
            AEPS2MiniStatementDataModel.Aeps2MiniStatementData aepsData = transactionData.getAeps2MiniStatementData();

            try {
                // The narration, from 455, wraps at 130 to end at 585 inside the page, as the
                // Airtel one does.
                int[] columnWidths = {150, 150, 130}; // Customize widths for specific columns
                PdfDocument pdfDocument = new PdfDocument();


                // Passed into each PageInfo and incremented at every page break.
                int pageNumber = 1;
                int marginBottom = 50;
                // 792: a new page starts once the cursor passes this.
                int pageHeightLimit = pageHeight - marginBottom;

                PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(pageWidth, pageHeight, pageNumber).create();
                PdfDocument.Page page = pdfDocument.startPage(pageInfo);
                Canvas canvas = page.getCanvas();
                Paint paint = new Paint();
                Paint textPaint = new Paint();

                // Draw header on first page
                bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.app_logo);
                // Set before the loop because drawHeader reuses this scaledBmp on every
                // continuation page.
                scaledBmp = Bitmap.createScaledBitmap(bmp, logoWidth, logoHeight, false);

                // Calculate the X coordinate for centering the bitmap
                int canvasWidth = canvas.getWidth();
                int bitmapWidth = scaledBmp.getWidth();

                float bitmapStartX = (canvasWidth - bitmapWidth) / 2.0f;
                // Draw the bitmap only if it's not null
                if (scaledBmp != null) {
                    canvas.drawBitmap(scaledBmp, bitmapStartX, imgTopMargin, paint);
                } else {
                    Log.d("generatePDF", "Bitmap is null. Skipping bitmap drawing.");
                }

                textPaint.setColor(ContextCompat.getColor(context, R.color.black));
                textPaint.setTextSize(25);
                textPaint.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD));
                canvas.drawText(title, startX, titleY, textPaint);

                Paint linePaint = new Paint();
                linePaint.setColor(ContextCompat.getColor(context, R.color.black));
                linePaint.setStrokeWidth(2);
                canvas.drawLine(startX, lineY, startX + columnWidth * 2, lineY, linePaint);

                textPaint.setColor(ContextCompat.getColor(context, R.color.black));
                textPaint.setTextSize(20);
                textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));

                int y = lineY;

                drawTextWithStaticLayout(canvas, "Bank RRN No :", startX, y + 20, textPaint, pageWidth / 3);
                // RRN block from x 270, top 270; its bottom places the balance row.
                float nextY = drawTextWithStaticLayout(canvas, aepsData.getBankrrn(), startX + columnWidth + 20, y + 20, textPaint, pageWidth / 2);
                // Use the returned float as the y-coordinate for the next operation
                y = (int) nextY + rowHeight;
                canvas.drawText("Amount :", startX, y, textPaint);
                // Balance amount after "Rs.", no space.
                canvas.drawText("Rs." + aepsData.getBalanceamount(), startX + columnWidth + 20, y, textPaint);

                if (!Utility.transactionDateConvert().isEmpty()) {
                    y += rowHeight;
                    canvas.drawText("Date :", startX, y, textPaint);
                    canvas.drawText(Utility.transactionDateConvert(),
                            (startX + columnWidth + 20), y, textPaint);
                }

                // Draw Payment Status
                y += rowHeight;
                String status;
                // Status from the top-level isStatus() of the response, not from the nested data.
                if (transactionData.isStatus()) {
                    status = "Success";
                    textPaint.setColor(ContextCompat.getColor(context, R.color.color00B400));
                } else {
                    status = "Failed";
                    textPaint.setColor(ContextCompat.getColor(context, R.color.colorE71322));
                }
                textPaint.setTextSize(30);
                float statusWidth = textPaint.measureText(status);
                float statusX = (pageWidth - statusWidth) / 2.0f;
                canvas.drawText(status, statusX, y + rowHeight, textPaint);

                // Overwritten on the first row, which always opens page 2.
                int currentY = 250;
                for (AEPS2MiniStatementDataModel.Aeps2MiniStatementData.AEPS2Ministatement row : dataList) {
                    Log.d("currentY", "currentY.." + currentY + "pageHeightLimit " + pageHeightLimit);

                    // The first row always moves to page 2, leaving page 1 for the summary alone.
                    if (pageNumber == 1) {
                        // Move to second page
                        pdfDocument.finishPage(page);
                        pageNumber++;

                        pageInfo = new PdfDocument.PageInfo.Builder(pageWidth, pageHeight, pageNumber).create();
                        page = pdfDocument.startPage(pageInfo);
                        canvas = page.getCanvas();
                        drawHeader(canvas, paint, textPaint, context, title);
                        // Headings at 300; the returned cursor is 340.
                        currentY = drawTableHeaders(canvas, textPaint, startX, lineY + 50);

                    } else if (currentY > pageHeightLimit) {
                        // Add new page if needed
                        pdfDocument.finishPage(page);
                        // Triggered only when the last row's returned cursor exceeded 792.
                        pageNumber++;

                        pageInfo = new PdfDocument.PageInfo.Builder(pageWidth, pageHeight, pageNumber).create();
                        page = pdfDocument.startPage(pageInfo);
                        canvas = page.getCanvas();
                        drawHeader(canvas, paint, textPaint, context, title);
                        currentY = drawTableHeaders(canvas, textPaint, startX, lineY + 50);
                    }

                    // Draw row data
                    if (pageNumber > 1) {
                        // Every row is drawn here. It starts at x 55 with top currentY + 20, and
                        // the return is its lowest bottom + 20.
                        currentY = drawTableRowAEPS2(canvas, textPaint, (startX + 5), currentY + 20, row, columnWidths);
                    }
                }

                // Finishes the final open page before writing.
                pdfDocument.finishPage(page);

                // Save pdfDocument as a file
                if (Objects.equals(action, "DOWNLOAD")) {
                    file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), generateUniqueFileName(title));
                } else {
                    // For sharing, save to the app's private storage
                    file = new File(context.getFilesDir(), generateUniqueFileName(title));
                }
                // Create or truncate; IOException gives null.
                try (OutputStream out = Files.newOutputStream(file.toPath())) {
                    pdfDocument.writeTo(out);
                    // Show appropriate message based on action
                    if (Objects.equals(action, "DOWNLOAD")) {
                        Toast.makeText(context, "PDF file generated successfully.", Toast.LENGTH_SHORT).show();
                    }
                } catch (IOException e) {
                    file = null; // nothing was written
                    if (Objects.equals(action, "DOWNLOAD")) {
                        Toast.makeText(context, "Failed to generate PDF file.", Toast.LENGTH_SHORT).show();
                    }
                }
                pdfDocument.close();
            } catch (Exception e) {
                // Only the message is logged; file stays null unless it was already assigned.
                Log.e("generatePDF", "Error: " + e.getMessage());
            }
        }
        return file;
    }


    /**
     * Airtel mini statement with the same paging as the AEPS ones. The balance shown comes from
     * the balance argument, and the summary adds BankIIN and ClientRefNo. Success is a
     * case-sensitive "SUCCESS" substring of the data's message. Rows are drawn by
     * drawTableRowAEPS2AirtelMini with widths 150, 150 and 200.
     */
    public static File generateAeps2AirtelMiniTxnPDF(Context context, String title, String balance, AirtelBankMiniStatementDataModel transactionData,
                                                     List<MiNIAirtelNPCITransactionData> dataList, String action) {
        File file = null;
        if (dataList != null && !dataList.isEmpty()) {
            // transactionData is read before the try, so a null argument throws to the caller.
            AirtelBankMiniStatementDataModel.AirtelBankMiniStatementData aepsData = transactionData.getAirtelBankMiniStatementData();

            try {
                // Third width 200: details start at 385 and wrap by 585.
                int[] columnWidths = {150, 150, 200}; // Customize widths for specific columns
                PdfDocument pdfDocument = new PdfDocument();


                int pageNumber = 1;
                int marginBottom = 50;
                int pageHeightLimit = pageHeight - marginBottom;

                PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(pageWidth, pageHeight, pageNumber).create();
                PdfDocument.Page page = pdfDocument.startPage(pageInfo);
                Canvas canvas = page.getCanvas();
                Paint paint = new Paint();
                Paint textPaint = new Paint();

                // Draw header on first page
                bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.app_logo);
                // Set before the loop so drawHeader has a logo on every continuation page.
                scaledBmp = Bitmap.createScaledBitmap(bmp, logoWidth, logoHeight, false);

                // Calculate the X coordinate for centering the bitmap
                int canvasWidth = canvas.getWidth();
                int bitmapWidth = scaledBmp.getWidth();

                float bitmapStartX = (canvasWidth - bitmapWidth) / 2.0f;
                // Draw the bitmap only if it's not null
                if (scaledBmp != null) {
                    canvas.drawBitmap(scaledBmp, bitmapStartX, imgTopMargin, paint);
                } else {
                    Log.d("generatePDF", "Bitmap is null. Skipping bitmap drawing.");
                }

                textPaint.setColor(ContextCompat.getColor(context, R.color.black));
                textPaint.setTextSize(25);
                textPaint.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD));
                canvas.drawText(title, startX, titleY, textPaint);

                Paint linePaint = new Paint();
                linePaint.setColor(ContextCompat.getColor(context, R.color.black));
                linePaint.setStrokeWidth(2);
                canvas.drawLine(startX, lineY, startX + columnWidth * 2, lineY, linePaint);

                textPaint.setColor(ContextCompat.getColor(context, R.color.black));
                textPaint.setTextSize(20);
                textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));

                int y = lineY;

                drawTextWithStaticLayout(canvas, "Merchant Name :", startX, y + 20, textPaint, pageWidth / 3);
                // Merchant name block from x 270, top 270.
                float nextY = drawTextWithStaticLayout(canvas, aepsData.getName(), startX + columnWidth + 20, y + 20, textPaint, pageWidth / 2);
                // Use the returned float as the y-coordinate for the next operation
                y = (int) nextY + rowHeight;

                canvas.drawText("Aadhaar Number :", startX, y, textPaint);
                // Fixed mask prefix plus the model's last Aadhaar digits.
                canvas.drawText("XXXX XXXX " + aepsData.getLastAadhar(), startX + columnWidth + 20, y, textPaint);

                y += rowHeight;
                canvas.drawText("Bank RRN No :", startX, y, textPaint);
                canvas.drawText(aepsData.getBankrrn(), startX + columnWidth + 20, y, textPaint);

                y += rowHeight;
                canvas.drawText("BankIIN :", startX, y, textPaint);
                // Bank IIN at a fixed baseline 40 below the RRN.
                canvas.drawText(aepsData.getBankiin(), startX + columnWidth + 20, y, textPaint);

                y += rowHeight;
                canvas.drawText("ClientRefNo :", startX, y, textPaint);
                // The client reference wraps like the STID in the AEPS receipts: its top is 20
                // above the label baseline, and the cursor moves to its bottom + 40.
                nextY = drawTextWithStaticLayout(canvas, aepsData.getClientrefno(), startX + columnWidth + 20, y - 20, textPaint, pageWidth / 2);
                // Use the returned float as the y-coordinate for the next operation
                y = (int) nextY + rowHeight;

                canvas.drawText("Balance :", startX, y, textPaint);
                // The balance text is taken verbatim from the argument, not from the model.
                canvas.drawText("Rs." + balance, startX + columnWidth + 20, y, textPaint);

                if (!Utility.transactionDateConvert().isEmpty()) {
                    y += rowHeight;
                    canvas.drawText("Date :", startX, y, textPaint);
                    canvas.drawText(Utility.transactionDateConvert(),
                            (startX + columnWidth + 20), y, textPaint);
                }

                // Draw Payment Status
                y += rowHeight;
                String status;
                // Uppercase "SUCCESS" match on the message; a null message throws and ends in the
                // catch.
                if (transactionData.getAirtelBankMiniStatementData().getMessage().contains("SUCCESS")) {
                    status = "Success";
                    textPaint.setColor(ContextCompat.getColor(context, R.color.color00B400));
                } else {
                    status = "Failed";
                    textPaint.setColor(ContextCompat.getColor(context, R.color.colorE71322));
                }
                textPaint.setTextSize(30);
                float statusWidth = textPaint.measureText(status);
                float statusX = (pageWidth - statusWidth) / 2.0f;
                canvas.drawText(status, statusX, y + rowHeight, textPaint);

                // Replaced on the first row, which always opens page 2.
                int currentY = 250;
                for (MiNIAirtelNPCITransactionData row : dataList) {
                    Log.d("currentY", "currentY.." + currentY + "pageHeightLimit " + pageHeightLimit);

                    // The first row moves to page 2, so page 1 holds only the summary.
                    if (pageNumber == 1) {
                        // Move to second page
                        pdfDocument.finishPage(page);
                        pageNumber++;

                        pageInfo = new PdfDocument.PageInfo.Builder(pageWidth, pageHeight, pageNumber).create();
                        page = pdfDocument.startPage(pageInfo);
                        canvas = page.getCanvas();
                        drawHeader(canvas, paint, textPaint, context, title);
                        // Headings at 300 with the same "Narration" title; the returned cursor is
                        // 340.
                        currentY = drawTableHeaders(canvas, textPaint, startX, lineY + 50);

                    } else if (currentY > pageHeightLimit) {
                        // Add new page if needed
                        pdfDocument.finishPage(page);
                        pageNumber++;

                        pageInfo = new PdfDocument.PageInfo.Builder(pageWidth, pageHeight, pageNumber).create();
                        page = pdfDocument.startPage(pageInfo);
                        canvas = page.getCanvas();
                        drawHeader(canvas, paint, textPaint, context, title);
                        currentY = drawTableHeaders(canvas, textPaint, startX, lineY + 50);
                    }

                    // Draw row data
                    if (pageNumber > 1) {
                        // Rows drawn with the Airtel drawer from x 55; each returns its lowest
                        // bottom + 20.
                        currentY = drawTableRowAEPS2AirtelMini(canvas, textPaint, (startX + 5), currentY + 20, row, columnWidths);
                    }
                }

                // Finishes the last open page before writing.
                pdfDocument.finishPage(page);

                // Save pdfDocument as a file
                if (Objects.equals(action, "DOWNLOAD")) {
                    file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), generateUniqueFileName(title));
                } else {
                    // For sharing, save to the app's private storage
                    file = new File(context.getFilesDir(), generateUniqueFileName(title));
                }
                // Create or truncate; IOException gives null.
                try (OutputStream out = Files.newOutputStream(file.toPath())) {
                    pdfDocument.writeTo(out);
                    // Show appropriate message based on action
                    if (Objects.equals(action, "DOWNLOAD")) {
                        Toast.makeText(context, "PDF file generated successfully.", Toast.LENGTH_SHORT).show();
                    }
                } catch (IOException e) {
                    file = null; // nothing was written
                    if (Objects.equals(action, "DOWNLOAD")) {
                        Toast.makeText(context, "Failed to generate PDF file.", Toast.LENGTH_SHORT).show();
                    }
                }
                pdfDocument.close();
            } catch (Exception e) {
                // Logs the message only; file stays null unless it was already assigned.
                Log.e("generatePDF", "Error: " + e.getMessage());
            }
        }
        return file;
    }
}
