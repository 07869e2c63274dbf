package sdk.core.engine.report;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.google.common.base.Optional;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public abstract class OptionalResolver {

  /**
   * Returns the result of resolving the given NamedCount if this resolver matches it, or absent
   * if not.
   */
  @NonNull
  public final Optional resolveIfMatch(@NonNull NamedCount namedCount) {
    return matches(namedCount) ? resolve(namedCount) : Optional.absent();
  }

  /** Returns true if this resolver is able to resolve the given NamedCount. */
  public abstract boolean matches(@NonNull NamedCount namedCount);

  /**
   * Resolves the given NamedCount. {@linkplain #resolveIfMatch(NamedCount)} calls this only after
   * {@linkplain #matches(NamedCount)} returned true.
   */
  @NonNull
  public abstract Optional resolve(@NonNull NamedCount namedCount);
}
