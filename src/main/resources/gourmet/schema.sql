-- 掲示板のメッセージ。列名は PostMessageAction が set する名前のまま
CREATE TABLE IF NOT EXISTS message_table (
  id INT PRIMARY KEY,
  shopName VARCHAR,
  criticName VARCHAR,
  criticMail VARCHAR,
  category VARCHAR,
  allowedSmoking VARCHAR,
  rating VARCHAR,
  messageBody VARCHAR
);
-- 最後に払い出した ID を一行だけ持つ表（PKGenIDTable）
CREATE TABLE IF NOT EXISTS next_id_table (next_id INT);
INSERT INTO next_id_table SELECT 0 WHERE NOT EXISTS (SELECT * FROM next_id_table);
