package e.a.a;

/** The view ids of the viewer's default progress layout, as R holds them. */
public final class c_2 {
  public static final int sh_progress_view = R.id.sh_progress_view;
  public static final int sh_progress_text = R.id.sh_progress_text;
}
