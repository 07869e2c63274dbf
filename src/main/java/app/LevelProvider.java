package app;

/** The three level ids (first, second, third) a page is opened for (VipBuyActivity's LevelIdHolder). */
public interface LevelProvider {
    int getFirst();

    int getSecond();

    int getThird();
}
