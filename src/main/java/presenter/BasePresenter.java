/*
 * Keeps the one view a presenter works with: attachView replaces it and getView returns it.
 */
package presenter;

/**
 * 持有 View 的 Presenter 基类
 *
 * @param <T> View 类型
 */
public class BasePresenter<T> {

    private T view;

    protected void attachView(T view) {
        this.view = view;
    }

    /**
     * null before attachView.
     */
    public T getView() {
        return view;
    }
}
