/*
 * Forwards every query, type, insert, delete, update and openFile call unchanged to one wrapped
 * provider. Only attachInfo gets extra work: it also prepares the delegate, so the framework sets
 * up both providers with the same context and provider info.
 */
package delegate;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;

/** A content provider that hands every call to another provider (FileProviderWrapper wraps FileProvider). */
public class DelegatingProvider extends ContentProvider {
    /**
     * The delegate is fixed at construction, and every forwarded call goes to this one instance.
     */
    public final ContentProvider delegate;

    public DelegatingProvider(ContentProvider delegate) {
        this.delegate = delegate;
    }

    @Override
    public void attachInfo(Context context, ProviderInfo info) {
        super.attachInfo(context, info);
        // The framework only calls attachInfo on this provider, so the delegate would otherwise
        // get no context or info. ContentProvider.attachInfo also runs the delegate's own
        // onCreate.
        delegate.attachInfo(context, info);
    }

    @Override
    public boolean onCreate() {
        // Nothing to set up here, because the delegate was already created through attachInfo.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return delegate.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return delegate.getType(uri);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return delegate.insert(uri, values);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return delegate.delete(uri, selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return delegate.update(uri, values, selection, selectionArgs);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // A FileNotFoundException from the delegate passes straight through to the caller.
        return delegate.openFile(uri, mode);
    }
}
