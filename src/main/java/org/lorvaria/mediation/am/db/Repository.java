package org.lorvaria.mediation.am.db;

/**
 * A store of strategy records on SQLite: T is what is added and read back, K the ids to remove.
 * Queries and updates are described by a {@link Specification} (table, where clause, arguments).
 */
public interface Repository<T, K> {

    long add(T item);

    long update(Specification specification);

    long remove(K ids);

    long remove(Specification specification);

    T query(Specification specification);
}
