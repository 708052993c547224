package com.belrivan.stradiary;

public final class R {
  private R() {}

  public static final class array {
    private array() {}

    public static final int weathers=0x7f020000;
  }

  public static final class color {
    private color() {}

    public static final int black=0x7f05001e;
    public static final int purple_200=0x7f050029;
    public static final int purple_500=0x7f05002a;
    public static final int purple_700=0x7f05002b;
    public static final int teal_200=0x7f050056;
    public static final int teal_700=0x7f050057;
    public static final int white=0x7f05005a;
  }

  public static final class dimen {
    private dimen() {}

    public static final int activity_horizontal_margin=0x7f06004b;
    public static final int activity_vertical_margin=0x7f06004c;
    public static final int font_size=0x7f060056;
  }

  public static final class drawable {
    private drawable() {}

    public static final int bg=0x7f070055;
    public static final int bjk1=0x7f070056;
    public static final int bjk2=0x7f070057;
    public static final int border=0x7f070058;
    public static final int btn01=0x7f070059;
    public static final int btn02=0x7f07005a;
    public static final int btn03=0x7f07005b;
    public static final int button_bg=0x7f07005c;
    public static final int cursor_text=0x7f07005d;
    public static final int ic_launcher=0x7f07005e;
    public static final int ic_launcher_background=0x7f07005f;
    public static final int ic_launcher_foreground=0x7f070060;
    public static final int item01=0x7f070061;
    public static final int item02=0x7f070062;
    public static final int item_bg=0x7f070063;
    public static final int mlt01=0x7f070064;
    public static final int mlt02=0x7f070065;
    public static final int mlt_bg=0x7f070066;
    public static final int search_bg=0x7f070073;
    public static final int search_btn=0x7f070074;
    public static final int spinner_bg=0x7f070075;
    public static final int spinner_disabled=0x7f070076;
    public static final int spinner_focus=0x7f070077;
    public static final int spinner_normal=0x7f070078;
    public static final int ss1=0x7f070079;
    public static final int ss2=0x7f07007a;
    public static final int wbk=0x7f07007d;
  }

  public static final class id {
    private id() {}

    public static final int LinearLayout1=0x7f080003;
    public static final int action_settings=0x7f08001c;
    public static final int cancelBtn=0x7f080035;
    public static final int datePrompt=0x7f080045;
    public static final int dateView=0x7f080046;
    public static final int del_item=0x7f08004b;
    public static final int editContent=0x7f08005c;
    public static final int editTitle=0x7f08005d;
    public static final int edit_item=0x7f08005e;
    public static final int listLayout=0x7f080081;
    public static final int listView=0x7f080083;
    public static final int new_item=0x7f08008a;
    public static final int promptView=0x7f08009b;
    public static final int saveBtn=0x7f0800a3;
    public static final int scrollView=0x7f0800a8;
    public static final int searchBtn=0x7f0800a9;
    public static final int searchEdit=0x7f0800aa;
    public static final int searchLayout=0x7f0800ab;
    public static final int search_prompt=0x7f0800b4;
    public static final int spinner1=0x7f0800be;
    public static final int text1=0x7f0800d5;
    public static final int textView1=0x7f0800d9;
    public static final int toolbarLayout=0x7f0800df;
    public static final int viewContent=0x7f0800e8;
    public static final int viewDate=0x7f0800e9;
    public static final int viewDatePrompt=0x7f0800ea;
    public static final int viewTitle=0x7f0800eb;
    public static final int viewWeather=0x7f0800ec;
    public static final int viewWeek=0x7f0800ed;
    public static final int view_item=0x7f0800ee;
    public static final int weekView=0x7f0800f0;
  }

  public static final class layout {
    private layout() {}

    public static final int diary_edit=0x7f0a001c;
    public static final int diary_list=0x7f0a001d;
    public static final int diary_view=0x7f0a001e;
    public static final int spinner=0x7f0a0028;
  }

  public static final class menu {
    private menu() {}

    public static final int main=0x7f0b0000;
  }

  public static final class mipmap {
    private mipmap() {}

    public static final int ic_launcher=0x7f0c0000;
    public static final int ic_launcher_round=0x7f0c0001;
  }

  public static final class string {
    private string() {}

    public static final int action_settings=0x7f0d0027;
    public static final int app_name=0x7f0d0028;
    public static final int cancel=0x7f0d0029;
    public static final int cancel2=0x7f0d002a;
    public static final int confirm=0x7f0d002b;
    public static final int content=0x7f0d002c;
    public static final int content_hint=0x7f0d002d;
    public static final int content_not_save=0x7f0d002e;
    public static final int date=0x7f0d002f;
    public static final int delete_confirm=0x7f0d0030;
    public static final int delete_item=0x7f0d0031;
    public static final int diary_empty=0x7f0d0032;
    public static final int diary_search_empty=0x7f0d0033;
    public static final int edit_item=0x7f0d0034;
    public static final int hello_world=0x7f0d0035;
    public static final int mbox_title=0x7f0d0036;
    public static final int new_item=0x7f0d0037;
    public static final int save=0x7f0d0038;
    public static final int save_and_quit=0x7f0d0039;
    public static final int search_description=0x7f0d003a;
    public static final int search_hint=0x7f0d003b;
    public static final int search_prompt=0x7f0d003d;
    public static final int title=0x7f0d003f;
    public static final int title_hint=0x7f0d0040;
    public static final int view_item=0x7f0d0041;
    public static final int weather=0x7f0d0042;
    public static final int week=0x7f0d0043;
  }

  public static final class style {
    private style() {}

    public static final int AppBaseTheme=0x7f0e0005;
    public static final int AppTheme=0x7f0e0006;
    public static final int ButtonStyle=0x7f0e00a2;
    public static final int PartLayoutStyle=0x7f0e00a3;
    public static final int PartLayoutStyle2=0x7f0e00a4;
    public static final int TextViewStyle=0x7f0e00f8;
    public static final int Theme_Stradiary=0x7f0e010e;
  }

  public static final class xml {
    private xml() {}

    public static final int backup_rules=0x7f100000;
    public static final int data_extraction_rules=0x7f100001;
  }
}
