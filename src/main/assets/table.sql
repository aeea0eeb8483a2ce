-- Content database of the app, plain SQLite (the SQLCipher stand-in in stubs/ does not encrypt).
-- Rebuild table.db from this file, from the project's root:
--   rm -f src/main/assets/table.db && sqlite3 src/main/assets/table.db < src/main/assets/table.sql
-- Rules the code relies on: grammar_id is a numeric string; lesson ids are 1..N per level in row
-- order; practice_sub_id is 1..N per (type, level); test sets are 1..N per level; practice_grammar
-- and practice_voca hold exactly 10 rows per (level, set); tbl_test_question and
-- tbl_test_question_answer pair by row order for a (level, set); practice rows of N5 are stored at
-- practice_level 4 (the practice lists count, list and open N5 as level 4).
PRAGMA user_version = 0;

CREATE TABLE tbl_grammar (grammar_id TEXT NOT NULL PRIMARY KEY, grammar_content TEXT, grammar_kanji TEXT,
  grammar_romanji TEXT, grammar_formation TEXT, grammar_meaning_jp TEXT, grammar_meaning_vn TEXT,
  grammar_level INTEGER, grammar_lesson INTEGER, grammar_category INTEGER, grammar_lesson_text TEXT,
  grammar_category_text TEXT, is_added_to_favourite INTEGER DEFAULT 0);
CREATE TABLE tbl_grammar_examples (grammar_example_id INTEGER PRIMARY KEY AUTOINCREMENT,
  grammar_example_jp TEXT NOT NULL, grammar_id TEXT NOT NULL);
CREATE TABLE tbl_grammar_notes (noteId INTEGER PRIMARY KEY AUTOINCREMENT, grammar_note TEXT NOT NULL,
  grammar_id TEXT NOT NULL);
CREATE TABLE tbl_grammar_group (grammar_group_id INTEGER PRIMARY KEY, group_name_jp TEXT, group_name_vn TEXT);
CREATE TABLE tbl_grammar_lesson (grammar_lesson_id INTEGER, lesson_level INTEGER, lesson_text_jp TEXT,
  lesson_text_vn TEXT);
CREATE TABLE vocabulary (voca_id INTEGER PRIMARY KEY, voca_kanji TEXT, voca_hiragana TEXT, voca_romanji TEXT,
  voca_meaning TEXT, voca_level INTEGER, voca_lesson INTEGER);
CREATE TABLE tbl_reading_question (reading_id INTEGER PRIMARY KEY, reading_type INTEGER, reading_context TEXT,
  reading_level INTEGER);
CREATE TABLE tbl_reading_question_and_answer (reading_id INTEGER, reading_question TEXT, reading_answer_1 TEXT,
  reading_answer_2 TEXT, reading_answer_3 TEXT, reading_answer_4 TEXT, reading_correct_answer INTEGER);
CREATE TABLE tbl_question_set (test_set_id INTEGER, test_jlpt_level INTEGER);
CREATE TABLE tbl_test_question (test_set_id INTEGER, test_jlpt_level INTEGER, test_question_id INTEGER,
  test_sub_question_id INTEGER, test_sub_question_context TEXT);
CREATE TABLE tbl_test_question_answer (test_set_id INTEGER, test_jlpt_level INTEGER, test_sub_question_id INTEGER,
  test_question_header TEXT, test_sub_question_context TEXT, test_answer_1 TEXT, test_answer_2 TEXT,
  test_answer_3 TEXT, test_answer_4 TEXT, test_correct_answer INTEGER);
CREATE TABLE practice (practice_id INTEGER PRIMARY KEY AUTOINCREMENT, practice_sub_id INTEGER,
  practice_content TEXT, practice_type INTEGER, practice_level INTEGER, practice_no_of_question INTEGER,
  practice_correct_answer TEXT, practice_is_clicked INTEGER DEFAULT 0);
CREATE TABLE practice_grammar (practice_grammar_id INTEGER PRIMARY KEY, practice_grammar_level INTEGER,
  practice_grammar_question TEXT, practice_grammar_answer1 TEXT, practice_grammar_answer2 TEXT,
  practice_grammar_answer3 TEXT, practice_grammar_answer4 TEXT, practice_grammar_correct_answer INTEGER,
  practice_grammar_question_set INTEGER);
CREATE TABLE practice_voca (practice_voca_id INTEGER PRIMARY KEY, practice_voca_level INTEGER,
  practice_voca_question TEXT, practice_voca_answer1 TEXT, practice_voca_answer2 TEXT,
  practice_voca_answer3 TEXT, practice_voca_answer4 TEXT, practice_voca_correct_answer INTEGER,
  practice_voca_question_set INTEGER);
CREATE TABLE tbl_favourite (favourite_id INTEGER PRIMARY KEY AUTOINCREMENT, favourite_type INTEGER,
  favourite_entry_id INTEGER, favourite_level INTEGER, favourite_entry_content TEXT NOT NULL,
  favourite_entry_description TEXT NOT NULL);

-- Groups: grammar_group_id k is entry k-1 of R.array.grammar_group.
INSERT INTO tbl_grammar_group VALUES (1, '条件', 'Điều kiện');
INSERT INTO tbl_grammar_group VALUES (2, '原因・理由', 'Nguyên nhân, lý do');
INSERT INTO tbl_grammar_group VALUES (3, '時間', 'Thời gian');
INSERT INTO tbl_grammar_group VALUES (4, '程度', 'Mức độ');

INSERT INTO tbl_grammar_lesson VALUES (1, 2, '第1課', 'Bài 1');
INSERT INTO tbl_grammar_lesson VALUES (2, 2, '第2課', 'Bài 2');
INSERT INTO tbl_grammar_lesson VALUES (3, 2, '第3課', 'Bài 3');
INSERT INTO tbl_grammar_lesson VALUES (1, 3, '第1課', 'Bài 1');
INSERT INTO tbl_grammar_lesson VALUES (2, 3, '第2課', 'Bài 2');
INSERT INTO tbl_grammar_lesson VALUES (1, 1, '第1課', 'Bài 1');

INSERT INTO tbl_grammar VALUES ('1', 'ものなら', 'ものなら', 'mononara', 'V可能形 + ものなら', 'もし～できるなら', 'Nếu có thể ... thì', 2, 1, 1, '第1課', 'Điều kiện', 0);
INSERT INTO tbl_grammar VALUES ('2', 'ないことには', 'ないことには', 'naikotoniwa', 'Vない + ことには', '～しなければ', 'Nếu không ... thì không', 2, 1, 1, '第1課', 'Điều kiện', 0);
INSERT INTO tbl_grammar VALUES ('3', 'からこそ', 'からこそ', 'karakoso', '普通形 + からこそ', 'まさに～だから', 'Chính vì ... nên', 2, 2, 2, '第2課', 'Nguyên nhân, lý do', 0);
INSERT INTO tbl_grammar VALUES ('4', 'ばかりに', 'ばかりに', 'bakarini', '普通形 + ばかりに', '～だけが原因で', 'Chỉ vì ... mà', 2, 2, 2, '第2課', 'Nguyên nhân, lý do', 0);
INSERT INTO tbl_grammar VALUES ('5', 'かと思うと', 'かと思うと', 'katoomouto', 'Vた + かと思うと', '～したらすぐに', 'Vừa mới ... thì đã', 2, 3, 3, '第3課', 'Thời gian', 0);
INSERT INTO tbl_grammar VALUES ('6', 'ほど', 'ほど', 'hodo', '普通形 + ほど', '～くらい', 'Đến mức', 2, 3, 4, '第3課', 'Mức độ', 0);
INSERT INTO tbl_grammar VALUES ('7', 'としたら', 'としたら', 'toshitara', '普通形 + としたら', '～と仮定したら', 'Giả sử ... thì', 3, 1, 1, '第1課', 'Điều kiện', 0);
INSERT INTO tbl_grammar VALUES ('8', 'せいで', 'せいで', 'seide', '名詞の / 普通形 + せいで', '～が原因で（悪い結果）', 'Tại vì ... (kết quả xấu)', 3, 1, 2, '第1課', 'Nguyên nhân, lý do', 0);
INSERT INTO tbl_grammar VALUES ('9', 'たとたん', 'たとたん', 'tatotan', 'Vた + とたん', '～したすぐ後で', 'Ngay khi vừa ... thì', 3, 2, 3, '第2課', 'Thời gian', 0);
INSERT INTO tbl_grammar VALUES ('10', 'ようになる', 'ようになる', 'youninaru', 'V辞書形 + ようになる', '変化を表す', 'Trở nên (có thể) ...', 3, 2, 4, '第2課', 'Mức độ', 0);
-- N1 has grammar in group 3 only: its groups 1, 2 and 4 are empty.
INSERT INTO tbl_grammar VALUES ('11', 'が早いか', 'が早いか', 'gahayaika', 'V辞書形 + が早いか', '～するとすぐに', 'Vừa mới ... thì ngay', 1, 1, 3, '第1課', 'Thời gian', 0);

INSERT INTO tbl_grammar_examples (grammar_example_jp, grammar_id) VALUES ('できるものなら、もう一度学生に戻りたい。', '1');
INSERT INTO tbl_grammar_examples (grammar_example_jp, grammar_id) VALUES ('行けるものなら、今すぐ行きたい。', '1');
INSERT INTO tbl_grammar_examples (grammar_example_jp, grammar_id) VALUES ('実際に見ないことには、何とも言えない。', '2');
INSERT INTO tbl_grammar_examples (grammar_example_jp, grammar_id) VALUES ('練習しないことには、上手にならない。', '2');
INSERT INTO tbl_grammar_examples (grammar_example_jp, grammar_id) VALUES ('あなたのことを思うからこそ、注意するのです。', '3');
INSERT INTO tbl_grammar_examples (grammar_example_jp, grammar_id) VALUES ('嘘をついたばかりに、信用を失った。', '4');
INSERT INTO tbl_grammar_examples (grammar_example_jp, grammar_id) VALUES ('泣いていたかと思うと、もう笑っている。', '5');
INSERT INTO tbl_grammar_examples (grammar_example_jp, grammar_id) VALUES ('死ぬほど疲れた。', '6');
INSERT INTO tbl_grammar_examples (grammar_example_jp, grammar_id) VALUES ('宝くじが当たったとしたら、何をしますか。', '7');
INSERT INTO tbl_grammar_examples (grammar_example_jp, grammar_id) VALUES ('雨のせいで、試合が中止になった。', '8');
INSERT INTO tbl_grammar_examples (grammar_example_jp, grammar_id) VALUES ('家を出たとたん、雨が降り出した。', '9');
INSERT INTO tbl_grammar_examples (grammar_example_jp, grammar_id) VALUES ('日本語が話せるようになった。', '10');
INSERT INTO tbl_grammar_examples (grammar_example_jp, grammar_id) VALUES ('子供は家に帰るが早いか、遊びに出かけた。', '11');

INSERT INTO vocabulary VALUES (1, '影響', 'えいきょう', 'eikyou', 'ảnh hưởng', 2, 1);
INSERT INTO vocabulary VALUES (2, '把握', 'はあく', 'haaku', 'nắm bắt', 2, 1);
INSERT INTO vocabulary VALUES (3, '維持', 'いじ', 'iji', 'duy trì', 2, 1);
INSERT INTO vocabulary VALUES (4, '削減', 'さくげん', 'sakugen', 'cắt giảm', 2, 2);
INSERT INTO vocabulary VALUES (5, '', 'ぎりぎり', 'girigiri', 'sát nút, vừa kịp', 2, 2);
INSERT INTO vocabulary VALUES (6, '拡大', 'かくだい', 'kakudai', 'mở rộng', 2, 2);
INSERT INTO vocabulary VALUES (7, '経験', 'けいけん', 'keiken', 'kinh nghiệm', 3, 1);
INSERT INTO vocabulary VALUES (8, '説明', 'せつめい', 'setsumei', 'giải thích', 3, 1);
INSERT INTO vocabulary VALUES (9, '', 'すっかり', 'sukkari', 'hoàn toàn', 3, 2);
INSERT INTO vocabulary VALUES (10, '準備', 'じゅんび', 'junbi', 'chuẩn bị', 3, 2);
INSERT INTO vocabulary VALUES (11, '天気', 'てんき', 'tenki', 'thời tiết', 4, 1);
INSERT INTO vocabulary VALUES (12, '猫', 'ねこ', 'neko', 'con mèo', 5, 1);

INSERT INTO tbl_reading_question VALUES (1, 1, '最近、在宅勤務をする人が増えている。#通勤の時間がなくなり、家族と過ごす時間が増えたという声がある。#一方で、仕事と生活の区別がつきにくいという人もいる。', 2);
INSERT INTO tbl_reading_question VALUES (2, 1, '日本では、ごみを細かく分けて出すことが求められる。#地域によってルールが違うので、引っ越したときは必ず確認しよう。', 2);
INSERT INTO tbl_reading_question VALUES (3, 1, '私は毎朝、公園を散歩します。#季節ごとに花が変わるので、毎日楽しいです。', 3);
INSERT INTO tbl_reading_question VALUES (4, 1, '駅前に新しい図書館ができました。#夜九時まで開いているので、仕事の後でも利用できます。', 3);

INSERT INTO tbl_reading_question_and_answer VALUES (1, '在宅勤務で増えたものは何か。', '通勤の時間', '家族と過ごす時間', '仕事の量', '会議', 2);
INSERT INTO tbl_reading_question_and_answer VALUES (1, '在宅勤務の問題点は何か。', '給料が下がる', '友達が減る', '仕事と生活の区別がつきにくい', '家が狭くなる', 3);
INSERT INTO tbl_reading_question_and_answer VALUES (2, '引っ越したときに何をするべきか。', 'ごみを減らす', 'ルールを確認する', '近所にあいさつする', '家具を買う', 2);
INSERT INTO tbl_reading_question_and_answer VALUES (3, 'この人は毎朝何をしますか。', '散歩', '料理', '掃除', '勉強', 1);
INSERT INTO tbl_reading_question_and_answer VALUES (4, '図書館は何時まで開いていますか。', '六時', '七時', '八時', '九時', 4);

INSERT INTO tbl_question_set VALUES (1, 2);
INSERT INTO tbl_question_set VALUES (1, 3);

INSERT INTO tbl_test_question VALUES (1, 2, 1, 1, '#{影響}#が大きい。');
INSERT INTO tbl_test_question VALUES (1, 2, 1, 2, '状況を#{把握}#する。');
INSERT INTO tbl_test_question VALUES (1, 2, 2, 3, '実際に見ない（　　）、何とも言えない。');
INSERT INTO tbl_test_question_answer VALUES (1, 2, 1, '問題1 ＿＿の言葉の読み方として最もよいものを選びなさい。', '影響', 'えいきょう', 'えいきゅう', 'えきょう', 'いんきょう', 1);
INSERT INTO tbl_test_question_answer VALUES (1, 2, 2, '問題1 ＿＿の言葉の読み方として最もよいものを選びなさい。', '把握', 'はあく', 'はそく', 'ばあく', 'はおく', 1);
INSERT INTO tbl_test_question_answer VALUES (1, 2, 3, '問題2 （　）に入れるのに最もよいものを選びなさい。', '（　　）', 'ことには', 'ものなら', 'からこそ', 'ばかりに', 1);
INSERT INTO tbl_test_question VALUES (1, 3, 1, 1, '#{経験}#を話す。');
INSERT INTO tbl_test_question VALUES (1, 3, 1, 2, '家を出た（　　）、雨が降り出した。');
INSERT INTO tbl_test_question_answer VALUES (1, 3, 1, '問題1 ＿＿の言葉の読み方として最もよいものを選びなさい。', '経験', 'けいけん', 'きょうけん', 'けいげん', 'けけん', 1);
INSERT INTO tbl_test_question_answer VALUES (1, 3, 2, '問題2 （　）に入れるのに最もよいものを選びなさい。', '（　　）', 'ところ', 'とたん', 'うちに', 'あいだ', 2);

-- practice: type 1 grammar, 2 vocabulary, 3 reading, 4 test (one row per mock test set).
INSERT INTO practice (practice_sub_id, practice_content, practice_type, practice_level, practice_no_of_question, practice_correct_answer) VALUES (1, '<p>1. できる（　）、もう一度学生に戻りたい。<br/>A. ものなら B. ことには C. からこそ D. ほど</p><p>2. 練習しない（　）、上手にならない。<br/>A. ものなら B. ばかりに C. ことには D. ほど</p>', 1, 2, 2, '1,3');
INSERT INTO practice (practice_sub_id, practice_content, practice_type, practice_level, practice_no_of_question, practice_correct_answer) VALUES (2, '<p>1. 嘘をついた（　）、信用を失った。<br/>A. ほど B. ばかりに C. からこそ D. ものなら</p><p>2. 死ぬ（　）疲れた。<br/>A. ほど B. ことには C. かと思うと D. ばかりに</p>', 1, 2, 2, '2,1');
INSERT INTO practice (practice_sub_id, practice_content, practice_type, practice_level, practice_no_of_question, practice_correct_answer) VALUES (1, '<p>1. 雨の（　）、試合が中止になった。<br/>A. せいで B. おかげで C. ために D. ように</p>', 1, 3, 1, '1');
INSERT INTO practice (practice_sub_id, practice_content, practice_type, practice_level, practice_no_of_question, practice_correct_answer) VALUES (1, '<p>1. 影響<br/>A. えいきょう B. えいきゅう C. えきょう D. いんきょう</p><p>2. 維持<br/>A. いし B. いじ C. いち D. ゆいじ</p>', 2, 2, 2, '1,2');
INSERT INTO practice (practice_sub_id, practice_content, practice_type, practice_level, practice_no_of_question, practice_correct_answer) VALUES (2, '<p>1. 削減<br/>A. さくげん B. さっけん C. しゃくげん D. さくけん</p>', 2, 2, 1, '1');
INSERT INTO practice (practice_sub_id, practice_content, practice_type, practice_level, practice_no_of_question, practice_correct_answer) VALUES (1, '<p>1. 説明<br/>A. せつめい B. せつみょう C. せいめい D. せっめい</p>', 2, 3, 1, '1');
INSERT INTO practice (practice_sub_id, practice_content, practice_type, practice_level, practice_no_of_question, practice_correct_answer) VALUES (1, '<p>最近、在宅勤務をする人が増えている。通勤の時間がなくなり、家族と過ごす時間が増えた。</p><p>1. 増えたものは何か。<br/>A. 通勤の時間 B. 家族と過ごす時間 C. 仕事の量 D. 会議</p>', 3, 2, 1, '2');
INSERT INTO practice (practice_sub_id, practice_content, practice_type, practice_level, practice_no_of_question, practice_correct_answer) VALUES (2, '<p>地域によってごみのルールが違う。</p><p>1. 引っ越したときは何をするか。<br/>A. ごみを減らす B. ルールを確認する C. あいさつする D. 家具を買う</p>', 3, 2, 1, '2');
INSERT INTO practice (practice_sub_id, practice_content, practice_type, practice_level, practice_no_of_question, practice_correct_answer) VALUES (1, '<p>私は毎朝、公園を散歩します。</p><p>1. 毎朝何をしますか。<br/>A. 散歩 B. 料理 C. 掃除 D. 勉強</p>', 3, 3, 1, '1');
INSERT INTO practice (practice_sub_id, practice_content, practice_type, practice_level, practice_no_of_question, practice_correct_answer) VALUES (1, '<p>わたしは まいあさ パンを たべます。</p><p>1. まいあさ なにを たべますか。<br/>A. ごはん B. パン C. くだもの D. たまご</p>', 3, 4, 1, '2');
INSERT INTO practice (practice_sub_id, practice_content, practice_type, practice_level, practice_no_of_question, practice_correct_answer) VALUES (1, 'JLPT N2 模擬試験 1', 4, 2, 3, '1,1,1');
INSERT INTO practice (practice_sub_id, practice_content, practice_type, practice_level, practice_no_of_question, practice_correct_answer) VALUES (1, 'JLPT N3 模擬試験 1', 4, 3, 2, '1,2');

INSERT INTO practice_grammar VALUES (1, 2, 'できる（　）、もう一度学生に戻りたい。', 'ものなら', 'ことには', 'からこそ', 'ほど', 1, 1);
INSERT INTO practice_grammar VALUES (2, 2, '実際に見ない（　）、何とも言えない。', 'ものなら', 'ことには', 'ばかりに', 'ほど', 2, 1);
INSERT INTO practice_grammar VALUES (3, 2, 'あなたのことを思う（　）、注意するのです。', 'ほど', 'ものなら', 'からこそ', 'ことには', 3, 1);
INSERT INTO practice_grammar VALUES (4, 2, '嘘をついた（　）、信用を失った。', 'ほど', 'からこそ', 'ものなら', 'ばかりに', 4, 1);
INSERT INTO practice_grammar VALUES (5, 2, '泣いていた（　）、もう笑っている。', 'かと思うと', 'ほど', 'ばかりに', 'ことには', 1, 1);
INSERT INTO practice_grammar VALUES (6, 2, '死ぬ（　）疲れた。', 'ばかりに', 'ほど', 'からこそ', 'ものなら', 2, 1);
INSERT INTO practice_grammar VALUES (7, 2, '行ける（　）、今すぐ行きたい。', 'からこそ', 'ほど', 'ものなら', 'ばかりに', 3, 1);
INSERT INTO practice_grammar VALUES (8, 2, '練習しない（　）、上手にならない。', 'ものなら', 'ほど', 'ばかりに', 'ことには', 4, 1);
INSERT INTO practice_grammar VALUES (9, 2, '好きだ（　）、厳しく言うのだ。', 'からこそ', 'ものなら', 'ほど', 'ことには', 1, 1);
INSERT INTO practice_grammar VALUES (10, 2, '彼が来た（　）、すぐ帰ってしまった。', 'ほど', 'かと思うと', 'ことには', 'ばかりに', 2, 1);
INSERT INTO practice_grammar VALUES (11, 1, '本日（　）、当店は閉店いたします。', 'をもって', 'ならでは', 'んばかりに', 'なくしては', 1, 1);
INSERT INTO practice_grammar VALUES (12, 1, 'この土地（　）の料理を味わってください。', 'といえども', 'ならでは', 'をもって', 'や否や', 2, 1);
INSERT INTO practice_grammar VALUES (13, 1, '専門家（　）、すべてを知っているわけではない。', 'をもって', 'ならでは', 'といえども', 'んばかりに', 3, 1);
INSERT INTO practice_grammar VALUES (14, 1, '彼女は今にも泣き出さ（　）、目に涙をためていた。', 'をもって', 'ならでは', 'といえども', 'んばかりに', 4, 1);
INSERT INTO practice_grammar VALUES (15, 1, 'ベルが鳴る（　）、生徒たちは教室を飛び出した。', 'や否や', 'ならでは', 'をもって', 'にして', 1, 1);
INSERT INTO practice_grammar VALUES (16, 1, '社長の許可（　）、この計画は進められない。', 'ならでは', 'なくしては', 'ずくめで', 'んばかりに', 2, 1);
INSERT INTO practice_grammar VALUES (17, 1, '周囲の心配（　）、彼は一人で冬の山に登った。', 'ならでは', 'ずくめで', 'をよそに', 'なくしては', 3, 1);
INSERT INTO practice_grammar VALUES (18, 1, 'この仕事は、ベテランの彼（　）三日はかかるだろう。', 'ならでは', 'にかかわる', 'ずくめで', 'をもってしても', 4, 1);
INSERT INTO practice_grammar VALUES (19, 1, '雨が降ろう（　）、試合は予定どおり行う。', 'とも', 'や否や', 'ならでは', 'なくして', 1, 1);
INSERT INTO practice_grammar VALUES (20, 1, '彼は五十歳（　）初めて海外へ行った。', 'をよそに', 'にして', 'ずくめで', 'とも', 2, 1);
INSERT INTO practice_grammar VALUES (21, 3, '健康のために、毎日野菜を食べる（　）しています。', 'ように', 'わけに', 'ばかりに', 'とおりに', 1, 1);
INSERT INTO practice_grammar VALUES (22, 3, '三年も日本に住んでいたのだから、日本語が上手な（　）。', 'ばかりだ', 'わけだ', 'ようにする', 'とおりだ', 2, 1);
INSERT INTO practice_grammar VALUES (23, 3, '弟は毎日ゲーム（　）していて、全然勉強しない。', 'とおり', 'わけ', 'ばかり', 'ように', 3, 1);
INSERT INTO practice_grammar VALUES (24, 3, '説明書に書いてある（　）組み立てたら、うまくできた。', 'ばかりに', 'わけに', 'せいで', 'とおりに', 4, 1);
INSERT INTO practice_grammar VALUES (25, 3, '約束の時間に遅れない（　）、早めに家を出た。', 'ように', 'しだい', 'とおりに', 'とたん', 1, 1);
INSERT INTO practice_grammar VALUES (26, 3, '彼は昨日引っ越した（　）なので、まだ部屋が片付いていない。', 'しだい', 'ばかり', 'とおり', 'ほど', 2, 1);
INSERT INTO practice_grammar VALUES (27, 3, '明日は試験があるので、遊んでいる（　）にはいかない。', 'もの', 'こと', 'わけ', 'ばかり', 3, 1);
INSERT INTO practice_grammar VALUES (28, 3, '天気予報の（　）、午後から雨が降り出した。', 'ばかり', 'わけ', 'ほど', 'とおり', 4, 1);
INSERT INTO practice_grammar VALUES (29, 3, '物価は上がる（　）で、生活が苦しくなった。', '一方', 'とおり', 'ほど', 'ように', 1, 1);
INSERT INTO practice_grammar VALUES (30, 3, '来年から毎朝ジョギングする（　）にした。', 'わけ', 'こと', 'ばかり', 'ほど', 2, 1);
INSERT INTO practice_grammar VALUES (31, 4, '音楽を聞き（　）、宿題をしました。', 'たら', 'ながら', 'ために', 'そうに', 2, 1);
INSERT INTO practice_grammar VALUES (32, 4, '駅に着い（　）、電話してください。', 'ながら', 'そう', 'たら', 'ために', 3, 1);
INSERT INTO practice_grammar VALUES (33, 4, '空が暗いですね。雨が降り（　）です。', 'ながら', 'たら', 'ために', 'そう', 4, 1);
INSERT INTO practice_grammar VALUES (34, 4, '留学する（　）、お金を貯めています。', 'ために', 'ながら', 'たら', 'そうに', 1, 1);
INSERT INTO practice_grammar VALUES (35, 4, 'このケーキはとてもおいし（　）ですね。', 'ながら', 'そう', 'たら', 'ために', 2, 1);
INSERT INTO practice_grammar VALUES (36, 4, '大切な本をなくし（　）しまいました。', 'た', 'たら', 'ながら', 'て', 4, 1);
INSERT INTO practice_grammar VALUES (37, 4, '友だちが私に誕生日のプレゼントを（　）。', 'あげました', 'やりました', 'くれました', 'さしあげました', 3, 1);
INSERT INTO practice_grammar VALUES (38, 4, '医者にたばこをやめる（　）言われました。', 'そうに', 'ながら', 'たら', 'ように', 4, 1);
INSERT INTO practice_grammar VALUES (39, 4, '窓が開け（　）あります。', 'て', 'た', 'ながら', 'たら', 1, 1);
INSERT INTO practice_grammar VALUES (40, 4, '日本へ行っ（　）ことがありますか。', 'て', 'たら', 'た', 'ながら', 3, 1);
INSERT INTO practice_grammar VALUES (41, 5, 'わたし（　）毎朝パンを食べます。', 'は', 'を', 'で', 'へ', 1, 1);
INSERT INTO practice_grammar VALUES (42, 5, '図書館（　）本を読みます。', 'を', 'で', 'に', 'へ', 2, 1);
INSERT INTO practice_grammar VALUES (43, 5, 'つくえの上に本（　）あります。', 'を', 'に', 'が', 'で', 3, 1);
INSERT INTO practice_grammar VALUES (44, 5, '毎日七時（　）起きます。', 'を', 'が', 'で', 'に', 4, 1);
INSERT INTO practice_grammar VALUES (45, 5, 'あした、友だちと映画を見（　）です。', 'ましょう', 'たい', 'ください', 'て', 2, 1);
INSERT INTO practice_grammar VALUES (46, 5, 'ここに名前を書い（　）ください。', 'た', 'たら', 'て', 'たい', 3, 1);
INSERT INTO practice_grammar VALUES (47, 5, '東京から大阪（　）電車で行きました。', 'を', 'が', 'で', 'まで', 4, 1);
INSERT INTO practice_grammar VALUES (48, 5, 'これはだれ（　）かさですか。', 'の', 'を', 'に', 'で', 1, 1);
INSERT INTO practice_grammar VALUES (49, 5, 'きのうは雨でした（　）、きょうはいい天気です。', 'を', 'が', 'の', 'に', 2, 1);
INSERT INTO practice_grammar VALUES (50, 5, 'ここでたばこをすわ（　）ください。', 'ないで', 'たい', 'ます', 'た', 1, 1);

INSERT INTO practice_voca VALUES (1, 2, '影響', 'えいきょう', 'えいきゅう', 'えきょう', 'いんきょう', 1, 1);
INSERT INTO practice_voca VALUES (2, 2, '把握', 'はそく', 'はあく', 'ばあく', 'はおく', 2, 1);
INSERT INTO practice_voca VALUES (3, 2, '維持', 'いし', 'いち', 'いじ', 'ゆいじ', 3, 1);
INSERT INTO practice_voca VALUES (4, 2, '削減', 'さっけん', 'しゃくげん', 'さくけん', 'さくげん', 4, 1);
INSERT INTO practice_voca VALUES (5, 2, '拡大', 'かくだい', 'こうだい', 'かくたい', 'がくだい', 1, 1);
INSERT INTO practice_voca VALUES (6, 2, '経験', 'きょうけん', 'けいけん', 'けいげん', 'けけん', 2, 1);
INSERT INTO practice_voca VALUES (7, 2, '説明', 'せつみょう', 'せいめい', 'せつめい', 'せっめい', 3, 1);
INSERT INTO practice_voca VALUES (8, 2, '準備', 'じゅんぴ', 'しゅんび', 'じゅうび', 'じゅんび', 4, 1);
INSERT INTO practice_voca VALUES (9, 2, '確認', 'かくにん', 'かくいん', 'かくじん', 'こうにん', 1, 1);
INSERT INTO practice_voca VALUES (10, 2, '提出', 'ていしゅつ', 'ていしゅっ', 'ていしゅつう', 'てしゅつ', 1, 1);
INSERT INTO practice_voca VALUES (11, 1, '貢献', 'こうげん', 'こうけん', 'くうけん', 'こうかん', 2, 1);
INSERT INTO practice_voca VALUES (12, 1, '矛盾', 'むしゅん', 'もじゅん', 'むじゅん', 'むじゅう', 3, 1);
INSERT INTO practice_voca VALUES (13, 1, '妥協', 'たきょう', 'だこう', 'だぎょう', 'だきょう', 4, 1);
INSERT INTO practice_voca VALUES (14, 1, '措置', 'そち', 'そうち', 'しょち', 'そじ', 1, 1);
INSERT INTO practice_voca VALUES (15, 1, '顕著', 'けんしょ', 'けんちょ', 'げんちょ', 'けんちょう', 2, 1);
INSERT INTO practice_voca VALUES (16, 1, '逸脱', 'いったつ', 'えつだつ', 'いつだつ', 'いつたつ', 3, 1);
INSERT INTO practice_voca VALUES (17, 1, '網羅', 'もら', 'あみら', 'もうり', 'もうら', 4, 1);
INSERT INTO practice_voca VALUES (18, 1, '緩和', 'かんわ', 'えんわ', 'かんお', 'だんわ', 1, 1);
INSERT INTO practice_voca VALUES (19, 1, '該当', 'かいとう', 'がいとう', 'がいど', 'ごうとう', 2, 1);
INSERT INTO practice_voca VALUES (20, 1, '懸念', 'けんにん', 'かねん', 'けねん', 'げねん', 3, 1);
INSERT INTO practice_voca VALUES (21, 3, '複雑', 'ふくさつ', 'ふくじゃつ', 'ふうざつ', 'ふくざつ', 4, 1);
INSERT INTO practice_voca VALUES (22, 3, '残念', 'ざんねん', 'さんねん', 'ざんにん', 'ざねん', 1, 1);
INSERT INTO practice_voca VALUES (23, 3, '移動', 'いとう', 'いどう', 'いど', 'うどう', 2, 1);
INSERT INTO practice_voca VALUES (24, 3, '集中', 'しゅちゅう', 'しゅうじゅう', 'しゅうちゅう', 'しゅうちょう', 3, 1);
INSERT INTO practice_voca VALUES (25, 3, '記録', 'きりょく', 'ぎろく', 'きろっく', 'きろく', 4, 1);
INSERT INTO practice_voca VALUES (26, 3, '表情', 'ひょうじょう', 'ひょうせい', 'ひょうじょ', 'ひょじょう', 1, 1);
INSERT INTO practice_voca VALUES (27, 3, '努力', 'とりょく', 'どりょく', 'どりき', 'ぬりょく', 2, 1);
INSERT INTO practice_voca VALUES (28, 3, '完成', 'かんぜい', 'がんせい', 'かんせい', 'かんじょう', 3, 1);
INSERT INTO practice_voca VALUES (29, 3, '期待', 'きだい', 'ごたい', 'きったい', 'きたい', 4, 1);
INSERT INTO practice_voca VALUES (30, 3, '交通', 'こうつう', 'こうづう', 'こつう', 'きょうつう', 1, 1);
INSERT INTO practice_voca VALUES (31, 4, '旅行', 'りょうこう', 'りょこう', 'りょごう', 'りょうこ', 2, 1);
INSERT INTO practice_voca VALUES (32, 4, '病気', 'びょき', 'びょうぎ', 'びょうき', 'ぴょうき', 3, 1);
INSERT INTO practice_voca VALUES (33, 4, '運動', 'うんとう', 'うんど', 'うどう', 'うんどう', 4, 1);
INSERT INTO practice_voca VALUES (34, 4, '料理', 'りょうり', 'りょり', 'りょうじ', 'りょおり', 1, 1);
INSERT INTO practice_voca VALUES (35, 4, '地図', 'ちと', 'ちず', 'じず', 'ちど', 2, 1);
INSERT INTO practice_voca VALUES (36, 4, '研究', 'けんきゅ', 'げんきゅう', 'けんきゅう', 'けんきょう', 3, 1);
INSERT INTO practice_voca VALUES (37, 4, '特別', 'とくへつ', 'どくべつ', 'とくべち', 'とくべつ', 4, 1);
INSERT INTO practice_voca VALUES (38, 4, '世界', 'せかい', 'せいかい', 'よかい', 'せっかい', 1, 1);
INSERT INTO practice_voca VALUES (39, 4, '空港', 'くこう', 'くうこう', 'くうごう', 'そらこう', 2, 1);
INSERT INTO practice_voca VALUES (40, 4, '会議', 'かいき', 'あいぎ', 'かいぎ', 'がいぎ', 3, 1);
INSERT INTO practice_voca VALUES (41, 5, '学校', 'がくこう', 'かっこう', 'がこう', 'がっこう', 4, 1);
INSERT INTO practice_voca VALUES (42, 5, '先生', 'せんせい', 'せんせ', 'せんしょう', 'ぜんせい', 1, 1);
INSERT INTO practice_voca VALUES (43, 5, '電車', 'てんしゃ', 'でんしゃ', 'でんしや', 'でんじゃ', 2, 1);
INSERT INTO practice_voca VALUES (44, 5, '時間', 'じがん', 'しかん', 'じかん', 'じけん', 3, 1);
INSERT INTO practice_voca VALUES (45, 5, '名前', 'めいまえ', 'なまい', 'みょうまえ', 'なまえ', 4, 1);
INSERT INTO practice_voca VALUES (46, 5, '友達', 'ともだち', 'ともたち', 'ゆうだち', 'ともたつ', 1, 1);
INSERT INTO practice_voca VALUES (47, 5, '大学', 'たいがく', 'だいがく', 'だいかく', 'おおがく', 2, 1);
INSERT INTO practice_voca VALUES (48, 5, '新聞', 'しんもん', 'しぶん', 'しんぶん', 'しんぷん', 3, 1);
INSERT INTO practice_voca VALUES (49, 5, '来年', 'らいとし', 'くねん', 'らいねい', 'らいねん', 4, 1);
INSERT INTO practice_voca VALUES (50, 5, '外国', 'がいこく', 'かいこく', 'がいごく', 'そとこく', 1, 1);
