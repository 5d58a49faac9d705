package androidx.databinding;

/**
 * The mapper that DataBindingUtil loads by this name. It merges the app's mapper, whose
 * collectDependencies brings in the library mappers.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  /**
   * Package-private, so it is only made through the name DataBindingUtil looks up.
   */
  DataBinderMapperImpl() {
    addMapper(new com.garlevio.android.voicestorm.DataBinderMapperImpl());
  }
}
