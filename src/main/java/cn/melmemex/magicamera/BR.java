package cn.melmemex.magicamera;

/**
 * Property ids of the program's bindings, as DataBinderMapperImpl.BrIds names them; the Impls'
 * setVariable switch on these numbers.
 */
public class BR {
  public static final int _all = 0;

  public static final int agree = 1;

  public static final int allowed = 2;

  public static final int goods = 3;

  public static final int item = 4;

  public static final int payMethod = 5;

  public static final int position = 6;

  public static final int recommend = 7;

  public static final int selected = 8;

  public static final int showAgree = 9;

  public static final int viewModel = 10;
}
