package app.main.entity;

/**
 * A footer row showing one number: the category list's error footer holds the message's string
 * resource id here (CountItem shows it). Identity equality: the list keeps one instance and
 * removes it again by identity.
 */
public final class CountValue {
    public Integer count;

    public final Integer getCount() {
        return count;
    }

    public final void setCount(Integer count) {
        this.count = count;
    }
}
